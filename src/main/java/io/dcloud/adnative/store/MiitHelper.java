/*
 * Asks MdidSdkHelper for device advertising identifiers and passes them to an AppIdsUpdater as one
 * string. initSdk registers this object as the SDK's callback and reports whether initialization
 * returned the single success code. OnSupport later joins the three ids and forwards them along
 * with the support flag.
 */
package io.dcloud.adnative.store;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    public AppIdsUpdater _listener;
    public boolean initSdk(Context cx) {
        boolean success;
        // This starting value is kept when InitSdk throws and falls to the default branch, so an
        // exception yields false.
        int errCode = 1008615;
        try {
           errCode= MdidSdkHelper.InitSdk(cx, true, this);
        }catch (Exception e){
        }
        switch (errCode) {
            case 1008612:
            case 1008613:
            case 1008611:
                success = false;
                break;
            case 1008614:
                success = true;
                break;
            default:
                success = false;//仅1008614视为成功
                break;
        }
        return success;
    }

    public MiitHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    /**
     * 以"OAID|VAID|AAID"的形式回调获取到的ID
     */
    @Override
    public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
        StringBuilder sb = new StringBuilder();
        // A null supplier still yields two separators, so the receiver always gets three fields;
        // null ids likewise become empty fields.
        if (idSupplier == null) {
            sb.append("||");
        } else {
            sb.append(idSupplier.getOAID() == null ? "" : idSupplier.getOAID()).append("|");
            sb.append(idSupplier.getVAID() == null ? "" : idSupplier.getVAID()).append("|");
            sb.append(idSupplier.getAAID() == null ? "" : idSupplier.getAAID());
        }

        // Without a listener, the joined ids are built and then dropped.
        if (_listener != null) {
            _listener.OnIdsAvalid(sb.toString(), isSupported);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids, boolean isSupported);
    }

}
