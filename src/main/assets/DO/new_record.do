# new best distance in play: a gold star burst
texture  /DO/star_gold.png
count    24
life     900
speed    3 6
dir      0 360
size     0.9 0.3
alpha    255 0
spin     240
