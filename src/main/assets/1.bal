# name type parent left top width height flags text
p1_panel2 PanelWrapper - 0 0 320 380 -
p1_imageview1 ImageViewWrapper p1_panel2 20 0 280 380 - card1.png
p1_panel3 PanelWrapper p1_panel2 0 0 320 190 -
p1_label1 LabelWrapper p1_panel3 10 5 300 30 -
p1_label2 LabelWrapper p1_panel3 10 35 300 110 -
p1_label3 LabelWrapper p1_panel3 10 145 300 40 -
p1_listview1 ListViewWrapper p1_panel2 0 190 320 190 -
p1_label7 LabelWrapper p1_panel2 5 5 50 30 - NFC
p1_label4 LabelWrapper p1_panel2 60 5 250 30 - Tap a card
