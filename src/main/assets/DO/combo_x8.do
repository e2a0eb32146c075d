# combo x8: an orange burst that grows with the combo
texture  /DO/spark_orange.png
count    22
life     820
speed    4.4 7.2
dir      0 360
gravity  4
size     0.6 0.2
alpha    255 0
