/*
 * Defines event callbacks delivered over Binder IPC, plus an abstract receiving stub that turns
 * incoming transactions into calls on them. The stub's constructor registers it under a descriptor
 * string. For each request, onTransact checks the sender's descriptor token, unpacks the arguments
 * in a fixed order, calls the matching method and writes a no-exception header into the reply. A
 * concrete subclass supplies the method bodies, and a sender has to write arguments in exactly the
 * order read here.
 */
package voice.assistant.ipc;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The stub maps transaction codes to methods as 1 onCommand, 2 onResult, 3 onFinish, 4 onStart, 5
 * onStatusChanged, 6 onStop, 7 onText, 8 onQuery, 9 onCancel and 10 onVisibilityChanged;
 * renumbering breaks senders that use the old codes.
 */
public interface VoiceAssistantCallback extends IInterface {
    void onCancel() throws RemoteException;

    void onCommand(Intent intent) throws RemoteException;
    void onFinish() throws RemoteException;

    void onQuery(Intent intent) throws RemoteException;

    void onResult(Intent intent) throws RemoteException;


    void onStart() throws RemoteException;

    void onStatusChanged(int i) throws RemoteException;

    void onStop() throws RemoteException;

    void onText(String str) throws RemoteException;

    void onVisibilityChanged(boolean z) throws RemoteException;

    abstract class VoiceAssistantCallbackStub extends Binder implements VoiceAssistantCallback {
        public VoiceAssistantCallbackStub() {
            // attachInterface records this object under the descriptor, so a queryLocalInterface
            // call in this process with the same string returns it directly.
            attachInterface(this, "com.meizu.voiceassistant.support.IVoiceAssistantCallback");
        }

        @Override
        public boolean onTransact(int i, Parcel data, Parcel reply, int i2) throws RemoteException {
            // Code 1598968902 is handled before the switch: the reply gets only the descriptor
            // string, with no exception header.
            if (i != 1598968902) {
                boolean __result;
                Intent _arg0;
                switch (i) {
                    case 1:
                        // enforceInterface reads the token the sender wrote first and throws
                        // SecurityException when it differs from this descriptor, so the callback
                        // method is never reached.
                        data.enforceInterface("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
                        // An int flag precedes each nullable Intent: 0 means null, and any other
                        // value means the Intent's fields follow. Cases 2 and 8 read it the same
                        // way.
                        if (data.readInt() != 0) {
                            _arg0 = Intent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        onCommand(_arg0);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
                        if (data.readInt() != 0) {
                            _arg0 = Intent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        onResult(_arg0);
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
                        onFinish();
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
                        onStart();
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
                        onStatusChanged(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
                        onStop();
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
                        // Parcel.readString returns null for a string written as null, so onText
                        // can receive null.
                        onText(data.readString());
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
                        if (data.readInt() != 0) {
                            _arg0 = Intent.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        onQuery(_arg0);
                        reply.writeNoException();
                        // onQuery's intent also travels back. After the header, the possibly
                        // changed intent is written with the same flag-then-data layout, so the
                        // sender reads the header first and then its updated copy.
                        if (_arg0 != null) {
                            reply.writeInt(1);
                            _arg0.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 9:
                        data.enforceInterface("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
                        onCancel();
                        reply.writeNoException();
                        return true;
                    case 10:
                        data.enforceInterface("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
                        // Any nonzero int, not only 1, becomes true.
                        if (data.readInt() != 0) {
                            __result = true;
                        } else {
                            __result = false;
                        }
                        onVisibilityChanged(__result);
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(i, data, reply, i2);
                }
            }
            reply.writeString("com.meizu.voiceassistant.support.IVoiceAssistantCallback");
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
