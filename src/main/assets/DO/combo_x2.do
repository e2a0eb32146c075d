# combo x2: an orange burst that grows with the combo
texture  /DO/spark_orange.png
count    10
life     580
speed    2.6 4.8
dir      0 360
gravity  4
size     0.6 0.2
alpha    255 0
