/*
 * Holds one gallery folder's name, thumbnail path and image count, read and written through getter
 * and setter pairs.
 */
package com.zalrera.christmasphotoframe.editor.model;

public class FolderGalleryModel {
	private String nameFolder;
	private String pathThumb;
	private int numberImage;

	public String getNameFolder() {
		return nameFolder;
	}

	/**
	 * Stores its argument as nameFolder, the value getNameFolder returns.
	 */
	public void setUrlFolder(String urlFolder) {
		this.nameFolder = urlFolder;
	}

	public String getPathThumb() {
		return pathThumb;
	}

	public void setUrlImage(String urlImage) {
		this.pathThumb = urlImage;
	}

	public int getNumberImage() {
		return numberImage;
	}

	public void setNumberImage(int numberImage) {
		this.numberImage = numberImage;
	}

}
