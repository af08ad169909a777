/*
 * Stand-in for the Umeng push SDK's PushAgent (a vendor push service that cannot run here).
 * It keeps the device registration and the aliases bound to this device in memory, so the app's
 * push calls work and their effect can be read back.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String registrationId;
    /** alias type -> alias */
    private final Map<String, String> aliases = new LinkedHashMap<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void register(final IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        handler.post(() -> callback.onSuccess(registrationId));
    }

    public void setAlias(final String alias, final String type, final UTrack.ICallBack callBack) {
        if (alias == null) {
            handler.post(() -> callBack.onMessage(false, "alias is empty"));
            return;
        }
        aliases.put(type, alias);
        handler.post(() -> callBack.onMessage(true, "alias set"));
    }

    public void deleteAlias(final String alias, final String type, final UTrack.ICallBack callBack) {
        boolean removed = alias != null && alias.equals(aliases.get(type));
        if (removed) {
            aliases.remove(type);
        }
        handler.post(() -> callBack.onMessage(removed, removed ? "alias deleted" : "alias not bound"));
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public Map<String, String> getAliases() {
        return aliases;
    }
}
