# combo x5: an orange burst that grows with the combo
texture  /DO/spark_orange.png
count    16
life     700
speed    3.5 6
dir      0 360
gravity  4
size     0.6 0.2
alpha    255 0
