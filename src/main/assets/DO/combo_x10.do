# combo x10: an orange burst that grows with the combo
texture  /DO/spark_orange.png
count    26
life     900
speed    5 8
dir      0 360
gravity  4
size     0.6 0.2
alpha    255 0
