# combo x7: an orange burst that grows with the combo
texture  /DO/spark_orange.png
count    20
life     780
speed    4.1 6.8
dir      0 360
gravity  4
size     0.6 0.2
alpha    255 0
