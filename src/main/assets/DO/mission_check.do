# a mission ticked off: a green burst
texture  /DO/spark_green.png
count    20
life     700
speed    2 5
dir      0 360
size     0.7 0.2
alpha    255 0
