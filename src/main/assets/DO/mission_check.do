# a mission ticked off: its check mark, 50 design units wide, stays until the popup closes
texture  /menu/ui/check_ok.png
count    1
life     6000
speed    0 0
size     1.67 1.67
alpha    255 255
