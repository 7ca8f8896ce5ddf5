/*
 * Keeps a request context, builds sessions over it, and picks one shared Strategy by platform
 * level when the class first loads.
 */
package app.compat;

import android.os.Build;

import app.permission.SessionFactory;
import app.permission.RequestContext;
import app.permission.DefaultSession;
import app.permission.Session;

public class VersionAdapter implements SessionFactory {

	public static Strategy impl;

	public interface Strategy {

	}

	public RequestContext source;

	/*
	 * Static Initializer
	 */
	static {
		// The check runs once per class load and is inclusive, so level 23 gets ModernImpl and
		// level 22 gets LegacyImpl.
		if (Build.VERSION.SDK_INT >= 23)
			impl = new ModernImpl();
		else
			impl = new LegacyImpl();
	}

	public VersionAdapter(RequestContext context) {
		this.source = context;
	}

	@Override
	public Session createSession() {
		// Each call returns a new DefaultSession over the same source context.
		return new DefaultSession(source);
	}

}
