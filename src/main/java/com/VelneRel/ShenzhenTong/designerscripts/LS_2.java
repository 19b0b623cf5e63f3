/*
 * Scales the layout's views at rate 0.3, then pins label2 to the bottom edge across the full
 * width.
 */
package com.VelneRel.ShenzhenTong.designerscripts;

public class LS_2{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vg,anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map NameTags, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
props.get("label2").vw.setLeft((int)(5.0*scale));
// Leaves a 5*scale margin on each side: width 400 at scale 2 gives 380.
props.get("label2").vw.setWidth((int)(1.0*width  -5.0*scale -5.0*scale));
props.get("label2").vw.setTop((int)(1.0*height-props.get("label2").vw.getHeight()));
}
}
