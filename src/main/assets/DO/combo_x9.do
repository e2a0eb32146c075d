# combo x9: an orange burst that grows with the combo
texture  /DO/spark_orange.png
count    24
life     860
speed    4.7 7.6
dir      0 360
gravity  4
size     0.6 0.2
alpha    255 0
