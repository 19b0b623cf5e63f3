/*
 * Same arrangement for the p1 views: after scaling at rate 0.3, panel2 stretches from its current
 * top to the bottom, and the list and image views are sized from it.
 */
package com.VelneRel.ShenzhenTong.designerscripts;

public class LS_1{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vg,anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map NameTags, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
// Height 800 with panel2 at top 100 gives 700.
props.get("p1_panel2").vw.setHeight((int)(1.0*height -props.get("p1_panel2").vw.getTop()));
props.get("p1_listview1").vw.setTop(props.get("p1_panel3").vw.getTop() + props.get("p1_panel3").vw.getHeight());
props.get("p1_listview1").vw.setHeight(props.get("p1_panel2").vw.getHeight() - props.get("p1_panel3").vw.getHeight());
props.get("p1_imageview1").vw.setHeight(props.get("p1_panel2").vw.getHeight());
// Since both heights match, truncating division keeps the image view's top at zero or just above
// it.
props.get("p1_imageview1").vw.setTop((int)( props.get("p1_panel2").vw.getHeight() / 2.0  - props.get("p1_imageview1").vw.getHeight() /2 ));
props.get("p1_label7").vw.setTop((int)(5.0*scale));
props.get("p1_label7").vw.setLeft((int)(5.0*scale));
}
}
