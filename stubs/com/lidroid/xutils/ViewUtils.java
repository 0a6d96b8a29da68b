// Stand-in for xUtils' ViewUtils: sets @ContentView, fills @ViewInject fields and wires @OnClick methods,
// in the target's class and its own superclasses. A view that the root does not hold, or that doesn't fit
// its field, is skipped (the latter logged).
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(Activity activity) {
		for (Class<?> c = activity.getClass(); isOwn(c); c = c.getSuperclass()) {
			ContentView layout = c.getAnnotation(ContentView.class);
			if (layout != null) {
				activity.setContentView(layout.value());
				break;
			}
		}
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object target, View root) {
		for (Class<?> c = target.getClass(); isOwn(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				View view = inject == null ? null : root.findViewById(inject.value());
				if (view != null) {
					try {
						field.setAccessible(true);
						field.set(target, view);
					} catch (Exception e) {
						Log.e("ViewUtils", "cannot put " + view.getClass().getName() + " in " + c.getName() + "." + field.getName());
					}
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				OnClick click = method.getAnnotation(OnClick.class);
				if (click != null) {
					for (int id : click.value()) {
						View view = root.findViewById(id);
						try {
							if (view != null) {
								view.setOnClickListener(new Click(target, method));
							}
						} catch (RuntimeException e) {
							// as the library does: a view that takes no click listener (an AdapterView) is logged and skipped
							Log.e("ViewUtils", "cannot wire " + method.getName() + " to " + view.getClass().getName());
						}
					}
				}
			}
		}
	}

	private static boolean isOwn(Class<?> c) {
		if (c == null) {
			return false;
		}
		String name = c.getName();
		return !name.startsWith("android.") && !name.startsWith("java.");
	}

	private static class Click implements View.OnClickListener {
		private final Object target;
		private final Method method;

		Click(Object target, Method method) {
			this.target = target;
			this.method = method;
			method.setAccessible(true);
		}

		@Override
		public void onClick(View v) {
			try {
				if (method.getParameterTypes().length == 0) {
					method.invoke(target);
				} else {
					method.invoke(target, v);
				}
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
