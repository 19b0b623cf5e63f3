# name type parent left top width height flags text
label1 LabelWrapper - 10 10 300 330 -
button1 ButtonWrapper - 60 350 200 50 -
