// Stand-in for the B4A Reflection library: fields and methods of Target, and static methods, by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4j.object.JavaObject;

public class Reflection {
	public Object Target;

	public Object GetField(String field) throws Exception {
		return JavaObject.field(Target, field);
	}

	public Object RunMethod(String method) throws Exception {
		return JavaObject.invoke(Target, Target.getClass(), method, null);
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		return JavaObject.invoke(null, Class.forName(className), method, args);
	}
}
