# name type parent left top width height flags text
panel1 PanelWrapper - 0 0 320 430 -
tabstrip1 TabStripViewPager panel1 0 0 320 430 #202020
