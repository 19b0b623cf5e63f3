/*
 * Scales the views at rate 0.3, then makes panel1 fill the screen except for a band at the bottom,
 * and makes the tab strip fill panel1.
 */
package com.VelneRel.ShenzhenTong.designerscripts;

public class LS_main{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vg,anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map NameTags, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
props.get("panel1").vw.setLeft((int)(0));
props.get("panel1").vw.setWidth((int)(1.0*width -0.0));
props.get("panel1").vw.setTop((int)(0));
// Reserves 50*scale at the bottom: height 800 at scale 2 leaves 700.
props.get("panel1").vw.setHeight((int)(1.0*height -50.0*scale-0.0));
props.get("tabstrip1").vw.setLeft((int)(0));
// Reads panel1's size, so panel1 must be set first.
props.get("tabstrip1").vw.setWidth((int)(props.get("panel1").vw.getWidth()-0.0));
props.get("tabstrip1").vw.setTop((int)(0));
props.get("tabstrip1").vw.setHeight((int)(props.get("panel1").vw.getHeight()-0.0));
}
}
