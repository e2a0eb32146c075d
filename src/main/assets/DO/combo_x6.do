# combo x6: an orange burst that grows with the combo
texture  /DO/spark_orange.png
count    18
life     740
speed    3.8 6.4
dir      0 360
gravity  4
size     0.6 0.2
alpha    255 0
