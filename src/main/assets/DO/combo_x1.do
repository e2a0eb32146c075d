# combo x1: an orange burst that grows with the combo
texture  /DO/spark_orange.png
count    8
life     540
speed    2.3 4.4
dir      0 360
gravity  4
size     0.6 0.2
alpha    255 0
