/*
 * The record for one captured photo: the photo table's columns plus the owning app's icon and a
 * checked flag. PhotoDbManager fills it from rows, and deletePhotos acts only on entries whose
 * flag is set.
 */
package crypto;

import android.graphics.drawable.Drawable;

/**
 * 照片属性类
 */
public class PhotoInfo {
     private int photoId;//照片ID
     private String packageName;//应用包名/照片所属应用名
     /**
      * name, path, time and thumbnailPath are public, so they can be read or changed directly as
      * well as through their accessors.
      */
     public String name;//照片名字
     private String type;//照片类型
     private String state;//状态
     public String path;//照片路径
     public String time;//时间
     /**
      * Not stored in the table; it is looked up from the package manager each time photos are
      * loaded.
      */
     private Drawable icon;
     public String thumbnailPath;

     /**
      * Not stored in the table; every loaded photo starts as false.
      */
     private boolean checked = false;


    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
