// Stand-in for the Easemob (Huanxin) IM SDK 2.x (com.easemob.chat): the body of a chat message
// that carries a file, passed between screens as a Parcelable.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class FileMessageBody implements Parcelable {

    private final String localUrl;
    private final String remoteUrl;
    private final String secret;

    private FileMessageBody(Parcel in) {
        localUrl = in.readString();
        remoteUrl = in.readString();
        secret = in.readString();
    }

    /** Where the file is (or is to be) saved on the device. */
    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** The share secret the file server wants with the download, or null. */
    public String getSecret() {
        return secret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
    }

    public static final Creator<FileMessageBody> CREATOR = new Creator<FileMessageBody>() {
        @Override
        public FileMessageBody createFromParcel(Parcel in) {
            return new FileMessageBody(in);
        }

        @Override
        public FileMessageBody[] newArray(int size) {
            return new FileMessageBody[size];
        }
    };
}
