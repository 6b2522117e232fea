// Stand-in for the TutorialView library's Tutorial (com.braunster.tutorialview.object): one step
// of a walk-through, the screen rectangle of the view it surrounds and the text shown beside it.
package com.braunster.tutorialview.object;

import android.os.Parcel;
import android.os.Parcelable;

public class Tutorial implements Parcelable {
    public String title = "";
    public String infoText = "";
    public int viewLeft, viewTop, viewWidth, viewHeight;
    public int backgroundColor;
    public int textColor;
    public int textSize;
    public long animationDuration;
    public int infoPosition;
    public int gotItPosition;

    public Tutorial() {
    }

    Tutorial(Parcel in) {
        title = in.readString();
        infoText = in.readString();
        viewLeft = in.readInt();
        viewTop = in.readInt();
        viewWidth = in.readInt();
        viewHeight = in.readInt();
        backgroundColor = in.readInt();
        textColor = in.readInt();
        textSize = in.readInt();
        animationDuration = in.readLong();
        infoPosition = in.readInt();
        gotItPosition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(infoText);
        out.writeInt(viewLeft);
        out.writeInt(viewTop);
        out.writeInt(viewWidth);
        out.writeInt(viewHeight);
        out.writeInt(backgroundColor);
        out.writeInt(textColor);
        out.writeInt(textSize);
        out.writeLong(animationDuration);
        out.writeInt(infoPosition);
        out.writeInt(gotItPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tutorial> CREATOR = new Creator<Tutorial>() {
        public Tutorial createFromParcel(Parcel in) {
            return new Tutorial(in);
        }

        public Tutorial[] newArray(int size) {
            return new Tutorial[size];
        }
    };
}
