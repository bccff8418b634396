/*
 * Builds a demo form with a name box, currency and integer formatted boxes, a text area, three
 * buttons, a canvas holding a 100 by 100 picture and radio buttons, fills in starting values, then
 * loops forever on button clicks. Button indices follow the order of addButton calls, so index 0
 * prints the field values and index 1 zeroes blue and green in every pixel of the picture.
 */
package sytaro;

import brock.Picture;
import brock.Pixel;

import java.text.NumberFormat;

public class FormExample {
    public static void main(String[] args) {
        BasicForm form = new BasicForm();
        // Add some fields
        form.addTextBox("name", "Name", 20, 0, 0);
        form.addTextBoxFormatted("price", "Price", 20, NumberFormat.getCurrencyInstance(), 0, 60);
        form.addTextBoxFormatted("quantity", "Quantity", 10, NumberFormat.getIntegerInstance(), 0, 120);
        form.addTextArea("notes","Description",10,25,0,350);
        // Pre-populate some values
        form.writeInt("price", 12324);

        form.writeString("notes", "This is a note in the text area.\nYou can type more here.");
        form.writeString("name", "John Doe");
        form.writeString("quantity", "50"); // You can still use writeString for text boxes

        // Add some buttons
        form.addButton("Submit");
        form.addButton("Cancel");
        form.addButton("Clear Turtle");
        form.addCanvas("canvas", "Canvas", 0, 200, 100, 100);
        Picture p = new Picture(100, 100);

        form.placePicture("canvas", p);
        form.addRadioButtons("gender", "Gender Selection", true, 300, 0, "Male", "Female", "Other");
        for(Pixel pix:p){
            pix.setBlue(0);
        }
        // Basic interaction with waitForButtonClick()
        while (true) {
            // The returned index is zero-based in the order addButton was called, hence the +1 in
            // the message: clicking Submit prints Button 1.
            int clickedButtonIndex = form.waitForButtonClick();
            System.out.println("Clicked: Button " + (clickedButtonIndex + 1));

            if (clickedButtonIndex == 0) { // User clicked the first button ("Submit")
                System.out.println("--- Form Data ---");
                System.out.println("Name: " + form.readString("name"));
                System.out.println("Price: " + form.readFormatted("price"));
                System.out.println("Quantity: " + form.readString("quantity"));
                System.out.println("Notes: \n" + form.readString("notes")); // Get text area data
                System.out.println("-----------------");

            } else if (clickedButtonIndex == 1) {
                // Reached only for the second button; the third button, index 2, gets nothing
                // beyond the click message.
                for(Pixel pix:p){
                    pix.setBlue(0);
                    pix.setGreen(0);
                }
                System.out.println("aaa");
            }
        }
    }
}
