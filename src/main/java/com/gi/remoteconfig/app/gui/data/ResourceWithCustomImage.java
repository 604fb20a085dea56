/*
 * Plain holder that pairs an int resouceId with an imageResource and a TypeImage value; all three
 * are set in the constructor and can be swapped through setters without any checks.
 */
package com.gi.remoteconfig.app.gui.data;

public class ResourceWithCustomImage {

	/**
	 * TypeImage has four constants; the holder only stores the one it is given and returns it
	 * unchanged.
	 */
	public enum TypeImage{SRC, BACKGROUND, INVISIBLE, GONE};
	
	private int resouceId;
	private int imageResource;
	private TypeImage typeImage;

	public ResourceWithCustomImage(int resouceId, int imageResource, TypeImage typeImage) {
		super();
		this.resouceId = resouceId;
		this.imageResource = imageResource;
		this.typeImage = typeImage;
	}

	public int getImageResource() {
		return imageResource;
	}

	public int getResouceId() {
		return resouceId;
	}

	public TypeImage getTypeImage() {
		return typeImage;
	}

	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}

	public void setResouceId(int resouceId) {
		this.resouceId = resouceId;
	}

	public void setTypeImage(TypeImage typeImage) {
		this.typeImage = typeImage;
	}
}
