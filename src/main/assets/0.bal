# name type parent left top width height flags text
p0_panel2 PanelWrapper - 0 0 320 380 -
p0_imageview1 ImageViewWrapper p0_panel2 20 0 280 380 - card0.png
p0_panel3 PanelWrapper p0_panel2 0 0 320 190 -
p0_label1 LabelWrapper p0_panel3 10 5 300 30 -
p0_label2 LabelWrapper p0_panel3 10 35 300 110 -
p0_label3 LabelWrapper p0_panel3 10 145 150 40 -
p0_label5 LabelWrapper p0_panel3 170 145 140 40 -
p0_listview1 ListViewWrapper p0_panel2 0 190 320 190 -
p0_label7 LabelWrapper p0_panel2 5 5 50 30 - NFC
p0_label4 LabelWrapper p0_panel2 60 5 250 30 - Tap a card
p0_panel1 PanelWrapper - 10 145 300 160 hidden,#37474F
p0_label6 LabelWrapper p0_panel1 10 5 280 60 -
p0_edittext1 EditTextWrapper p0_panel1 10 65 280 45 -
p0_button1 ButtonWrapper p0_panel1 10 115 135 40 -
p0_button2 ButtonWrapper p0_panel1 155 115 135 40 -
