/*
 * Lays out one screen after LayoutBuilder scales every view at rate 0.3; later steps read heights
 * set by earlier ones, so panel2 is sized before the list and image views.
 */
package com.VelneRel.ShenzhenTong.designerscripts;

public class LS_0{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vg,anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map NameTags, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
props.get("p0_panel2").vw.setHeight((int)(1.0*height));
props.get("p0_listview1").vw.setTop(props.get("p0_panel3").vw.getTop() + props.get("p0_panel3").vw.getHeight());
// List view fills the rest of panel2 below panel3.
props.get("p0_listview1").vw.setHeight(props.get("p0_panel2").vw.getHeight() - props.get("p0_panel3").vw.getHeight());
props.get("p0_imageview1").vw.setHeight(props.get("p0_panel2").vw.getHeight());
// Image view matches panel2's height, so its top is near zero: a height of 801 gives 400.5 minus
// 400, truncated to 0.
props.get("p0_imageview1").vw.setTop((int)( props.get("p0_panel2").vw.getHeight() / 2.0  - props.get("p0_imageview1").vw.getHeight() /2 ));
props.get("p0_panel1").vw.setTop(props.get("p0_label3").vw.getTop());
props.get("p0_label7").vw.setTop((int)(5.0*scale));
props.get("p0_label7").vw.setLeft((int)(5.0*scale));
}
}
