# an achievement seen done for the first time: a big gold burst
texture  /DO/star_gold.png
count    30
life     1000
speed    2 6
dir      0 360
size     1.2 0.3
alpha    255 0
spin     200
