/*
 * Final screen: shows Appzone.finalBitmap and, on Share, sends the file at Appzone.shareuri
 * through the system chooser. Both values are read as the save step left them.
 */
package paresh.squrepic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the saved picture; Share sends the saved JPEG through the system chooser.
 */
public class SaveShare extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        ((ImageView) findViewById(R.id.iv_final)).setImageBitmap(Appzone.finalBitmap);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // shareuri holds a file path, so it is wrapped as a file: Uri for the stream
                // extra.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Appzone.shareuri)));
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
