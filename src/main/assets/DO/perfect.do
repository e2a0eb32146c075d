# a perfect shot: pink stars rising
texture  /DO/star_pink.png
count    16
emit     300
life     900
speed    2 4
dir      240 300
size     0.8 0.3
alpha    255 0
spin     180
