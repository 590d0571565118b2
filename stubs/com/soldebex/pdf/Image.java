// Stand-in for the PDF SDK's image (its native core can't be had): an image XObject made from a bitmap, its RGB samples in a stream and its alpha in a soft mask.
package com.soldebex.pdf;

import android.graphics.Bitmap;

import com.soldebex.sdf.Obj;
import com.soldebex.sdf.SDFDoc;

public class Image {

    private final Obj obj;

    private Image(Obj obj) {
        this.obj = obj;
    }

    public static Image create(PDFDoc doc, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgb = new byte[pixels.length * 3];
        byte[] alpha = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            rgb[i * 3] = (byte) (pixels[i] >> 16);
            rgb[i * 3 + 1] = (byte) (pixels[i] >> 8);
            rgb[i * 3 + 2] = (byte) pixels[i];
            alpha[i] = (byte) (pixels[i] >>> 24);
        }
        SDFDoc sdf = doc.getSDFDoc();
        Obj image = describe(sdf.createIndirectStream(rgb), width, height, "DeviceRGB");
        image.put("SMask", describe(sdf.createIndirectStream(alpha), width, height, "DeviceGray"));
        return new Image(image);
    }

    private static Obj describe(Obj stream, int width, int height, String colorSpace) {
        stream.putName("Type", "XObject");
        stream.putName("Subtype", "Image");
        stream.putNumber("Width", width);
        stream.putNumber("Height", height);
        stream.putName("ColorSpace", colorSpace);
        stream.putNumber("BitsPerComponent", 8);
        return stream;
    }

    public Obj getSDFObj() {
        return obj;
    }
}
