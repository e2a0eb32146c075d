# a powerup taken: a quick cyan ring
texture  /DO/spark_cyan.png
count    14
life     500
speed    5 5
dir      0 360
size     0.6 0.1
alpha    255 0
