/*
 * Client side of a remote service reached through Binder. asInterface turns an IBinder into a
 * VoiceServices: it hands back the local object when the binder belongs to this process and
 * otherwise wraps the binder in Proxy. Each Proxy method writes the descriptor token and its
 * arguments into pooled Parcels, calls transact with a fixed code, then reads the exception header
 * and any result, recycling both parcels in finally. When transact returns false and a default
 * implementation is set, the call goes to that object instead.
 */
package voice.assistant.ipc;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy sends these transaction codes: 4 registerCallback, 5 startListening, 6 sendCommand, 7
 * stopListening and 18 isListening. The receiving side has to decode the same numbers for each
 * call to reach the right method.
 */
public interface VoiceServices extends IInterface {
    boolean isListening() throws RemoteException;

    void registerCallback(VoiceAssistantCallback voiceAssistantCallback) throws RemoteException;

    void sendCommand(String str, Intent intent) throws RemoteException;

    void startListening() throws RemoteException;

    void stopListening() throws RemoteException;

    abstract class VoiceServicesStub extends Binder implements VoiceServices {
        /**
         * A null binder gives null. queryLocalInterface yields an object only when one in this
         * process was registered under this descriptor; if that object is a VoiceServices it is
         * used directly, otherwise a new Proxy wraps the binder.
         */
        public static VoiceServices asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.meizu.voiceassistant.support.IVoiceServices");
            if (iin == null || !(iin instanceof VoiceServices)) {
                return new Proxy(obj);
            }
            return (VoiceServices) iin;
        }

        /**
         * Returns the fallback that every Proxy method consults when transact returns false; it
         * stays null until Proxy.sDefaultImpl is assigned.
         */
        public static VoiceServices getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements VoiceServices {
            /**
             * One static slot shared by all proxies and read on every call, so assigning it also
             * affects proxies created earlier.
             */
            public static VoiceServices sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(VoiceAssistantCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.meizu.voiceassistant.support.IVoiceServices");
                    // A null callback is written as a null binder. Otherwise the callback's binder
                    // is written, and the receiving side reads it back as an IBinder reference to
                    // that object.
                    IBinder iBinder = null;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    // Flags 0 makes this a blocking two-way call. The reply is read when transact
                    // returned true or when no fallback exists; only a false return with a
                    // fallback set delegates to the fallback. readException rethrows an exception
                    // that the remote side wrote into the reply.
                    if (mRemote.transact(4, _data, _reply, 0) || VoiceServices.VoiceServicesStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        VoiceServices.VoiceServicesStub.getDefaultImpl().registerCallback(callback);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startListening() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.meizu.voiceassistant.support.IVoiceServices");
                    if (mRemote.transact(5, _data, _reply, 0) || VoiceServices.VoiceServicesStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        VoiceServices.VoiceServicesStub.getDefaultImpl().startListening();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isListening() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean z = false;
                try {
                    _data.writeInterfaceToken("com.meizu.voiceassistant.support.IVoiceServices");
                    boolean _status = mRemote.transact(18, _data, _reply, 0);
                    if (_status || VoiceServices.VoiceServicesStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The result follows the exception header as an int: a reply holding 1
                        // yields true, and 0 yields false.
                        if (_reply.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    }
                    return VoiceServices.VoiceServicesStub.getDefaultImpl().isListening();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopListening() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.meizu.voiceassistant.support.IVoiceServices");
                    if (mRemote.transact(7, _data, _reply, 0) || VoiceServices.VoiceServicesStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        VoiceServices.VoiceServicesStub.getDefaultImpl().stopListening();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public void sendCommand(String command, Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.meizu.voiceassistant.support.IVoiceServices");
                    _data.writeString(command);
                    // Same nullable layout the callback stub reads: flag 1 followed by the intent,
                    // or flag 0 alone for null.
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (mRemote.transact(6, _data, _reply, 0) || VoiceServices.VoiceServicesStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // A nonzero flag after the header means the service returned an intent.
                        // Its contents overwrite the caller's intent object in place, so changes
                        // are visible through the caller's own reference.
                        if (_reply.readInt() != 0) {
                            intent.readFromParcel(_reply);
                        }
                    } else {
                        VoiceServices.VoiceServicesStub.getDefaultImpl().sendCommand(command, intent);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
