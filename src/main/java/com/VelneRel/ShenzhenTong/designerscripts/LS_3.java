/*
 * Scales the layout's views at rate 0.3, then centres label1 horizontally.
 */
package com.VelneRel.ShenzhenTong.designerscripts;

public class LS_3{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vg,anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map NameTags, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
// Width 400 with a label 101 wide gives 200.0 minus 50, which is 150, because the label width is
// halved with integer division.
props.get("label1").vw.setLeft((int)( width * 0.5 - props.get("label1").vw.getWidth() /2) );
}
}
