# combo x4: an orange burst that grows with the combo
texture  /DO/spark_orange.png
count    14
life     660
speed    3.2 5.6
dir      0 360
gravity  4
size     0.6 0.2
alpha    255 0
