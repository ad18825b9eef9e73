/*
 * Launcher that asks the system for an image at once and again on each button press. It decodes
 * the returned content into Appzone.bitmap and opens EditingActivity with it.
 */
package paresh.squrepic;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: opens the system picker and hands the chosen photo to EditingActivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that lets onActivityResult pick out this picker's result.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pick = new Button(this);
        pick.setText("Pick a photo");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        setContentView(pick);
        pickImage();
    }

    private void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request's result returns without touching the shared bitmap.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Appzone.bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A stream that fails to open or read leaves no bitmap, so nothing opens below.
            Appzone.bitmap = null;
        }
        // A file that is not a picture decodes to null and opens nothing.
        if (Appzone.bitmap != null) {
            startActivity(new Intent(this, EditingActivity.class));
        }
    }
}
