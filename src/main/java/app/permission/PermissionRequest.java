/*
 * Builds permission helpers for one RequestContext. Setting and notification requests wrap the
 * source directly, while install helpers come from a factory chosen once by SDK level. The static
 * block picks an Android O or legacy install factory, and an Android M or legacy runtime helper,
 * and stores them in shared static fields.
 */
package app.permission;

import android.os.Build;

import app.permission.AppContextHolder;
import app.permission.InstallHelper;
import app.permission.LegacyInstallFactory;

import app.permission.NotificationRequest;

import app.permission.DefaultNotificationRequest;

import app.permission.RequestOptions;

import app.permission.RequestContext;

import app.permission.LegacyRuntimeHelper;
import app.permission.MarshmallowRuntimeHelper;

import app.permission.SettingRequest;

import app.compat.VersionAdapter;

public class PermissionRequest implements RequestOptions {
    public static InstallFactory installFactory;
    public static RuntimeHelper runtimeHelper;

    static {
        // Runs once when the class loads, so every instance shares the same factory and helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            installFactory = new AppContextHolder();
        else
            installFactory = new LegacyInstallFactory();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            runtimeHelper = new MarshmallowRuntimeHelper();
        else
            runtimeHelper = new LegacyRuntimeHelper();
    }

    public RequestContext source;

    public PermissionRequest(RequestContext source) {
        this.source = source;
    }

    @Override
    public SettingRequest createSettingRequest() {
        return new VersionAdapter(source);
    }

    @Override
    public NotificationRequest createNotificationRequest() {
        return new DefaultNotificationRequest(source);
    }

    @Override
    public InstallHelper createInstallHelper() {
        // Delegates to the shared static factory, passing this request's source.
        return installFactory.create(source);
    }

    public interface InstallFactory {
        InstallHelper create(RequestContext source);
    }

    public interface RuntimeHelper {
    }
}
