# new best score on the score screen: a gold star fountain
texture  /DO/star_gold.png
count    30
emit     600
life     1200
speed    4 7
dir      220 320
gravity  6
size     1 0.4
alpha    255 0
spin     180
