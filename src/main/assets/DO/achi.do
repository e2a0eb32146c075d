# a done achievement: white sparkles around its icon while it is shown
texture  /DO/spark_white.png
count    8
emit     1200
loop     1
life     1200
spread   1.5
speed    0.2 0.6
dir      0 360
size     0.5 0
alpha    220 0
