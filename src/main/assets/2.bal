# name type parent left top width height flags text
button1 ButtonWrapper - 60 20 200 50 -
label2 LabelWrapper - 5 400 310 60 -
