# combo x3: an orange burst that grows with the combo
texture  /DO/spark_orange.png
count    12
life     620
speed    2.9 5.2
dir      0 360
gravity  4
size     0.6 0.2
alpha    255 0
