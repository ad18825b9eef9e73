/*
 * Hosts the photo editing screen: the picture taken from Appzone.bitmap sits over a blurred or
 * coloured backdrop, and a bottom toolbar switches between effect, blur, background, size, shadow
 * and sticker tools. Every toolbar tap first drops the sticker edit border, turns all tool icons
 * white and hides all option panels, then highlights the chosen tool and slides up its panel if it
 * has one. Stickers are StickerViews added to Insta_fl_Main and kept in mStickers, with
 * mCurrentView as the one in edit mode. Done captures Insta_fl_Main, trims its transparent margins
 * and writes a JPEG. It then shows a progress dialog that leads to SaveShare, through an
 * interstitial ad when online or after a one-second delay when offline.
 */
package paresh.squrepic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.leo.simplearcloader.SimpleArcLoader;

import jp.wasabeef.blurry.Blurry;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import paresh.squrepic.LinePickerView.LineColorPicker;
import paresh.squrepic.LinePickerView.OnColorChangedListener;
import paresh.squrepic.stickerviewNew.OnTouch;
import paresh.squrepic.stickerviewNew.StickerView;

/**
 * Fields are public and shared by the listeners below, so a slider, the colour picker or a toolbar
 * tap changes state that later callblur, callsize and the save path read.
 */
public class EditingActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView tv_back, tv_done;
    /**
     * seekprogress is the blur radius (starts at 12, slider max 25, never below 2 once the slider
     * moves), bgcolor is the backdrop colour chosen in the picker, and seeksize is the padding in
     * pixels around the image (starts at 50, max 200).
     */
    public int seekprogress = 12, bgcolor = Color.WHITE, seeksize = 50;
    public SeekBar seekbar, seekbar1;
    /**
     * Unedited source picture; the blur backdrop, the shadow rendering and the shadow-off state
     * all start from this bitmap rather than from what the ImageView currently shows.
     */
    public Bitmap InstaBit;
    public SimpleArcDialog ArcLoader;
    public LinearLayout fl_bg, fl_blur, fl_size;
    public FrameLayout Insta_fl_Main, Insta_fl_ListPanel;
    public HorizontalListView Hl_Effct;
    public ImageView Insta_iv_Original_Image, Insta_bg;
    public FilterAdpter filteradpter;
    public StickerAdptre adapter;
    public ArrayList<FilterModel> filterList;
    /**
     * Shadow toggle state: true means the shadow is off, so the first tap on llShadow turns it on.
     */
    public boolean falg = true;
    public LinearLayout llEffact, llBg, llBlur, llSize, llShadow, llSticker;
    public ImageView iv_Effact, iv_Bg, iv_Blur, iv_Size, iv_Shadow, iv_Sticker;
    public TextView tv_Bg, tv_Blur, tv_Size, tv_Shadow, tv_Sticker, tv_Effact;
    /**
     * Stickers in the order onTop maintains, with the last entry counted as the top one; entries
     * are added on pick and removed on delete.
     */
    public ArrayList<View> mStickers = new ArrayList<>();
    /**
     * Clears the edit border of the current sticker but keeps mCurrentView pointing at it, so a
     * later setCurrentEdit can still turn that sticker off.
     */
    public OnTouch touchListener = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };
    public LineColorPicker lpicker;
    public GridView gridStickerList;
    /**
     * The single sticker in edit mode, or null until the first sticker is added.
     */
    public StickerView mCurrentView;
    public AdView adView;
    public InterstitialAd interstitialAdFB;
    /**
     * Set only after a successful save and cleared by goNextForAds, so ad or delay callbacks open
     * SaveShare only for a save started from Done.
     */
    public boolean isClickedAds = false;

    /**
     * The order of steps matters: the banner and Bind both look up views, so they run after
     * setContentView. InstaBit must be set before Bind shows and blurs it, and calleffact needs
     * Hl_Effct, which Bind assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        ArcLoader = new SimpleArcDialog(EditingActivity.this);
        FBBanner();
        InstaBit = Appzone.bitmap;
        Bind();
        calleffact();
    }

    /**
     * Looks up every view and wires its listener. callblur runs as soon as Insta_bg is found so
     * the backdrop is filled at once, and the reset helpers at the end run only after all the
     * views they touch are bound.
     */
    private void Bind() {

        tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_done = findViewById(R.id.tv_done);
        tv_done.setOnClickListener(this);

        Insta_fl_Main = findViewById(R.id.Insta_fl_Main);

        Insta_iv_Original_Image = findViewById(R.id.Insta_iv_Original_Image);
        Insta_iv_Original_Image.setImageBitmap(InstaBit);
        Insta_iv_Original_Image.setOnClickListener(this);

        Insta_bg = findViewById(R.id.Insta_bg);
        Insta_bg.setOnClickListener(this);
        callblur();

        fl_bg = findViewById(R.id.fl_bg);
        lpicker = findViewById(R.id.lpicker);
        // Each colour pick is stored in bgcolor and painted on Insta_bg at once; llBg reapplies
        // the stored colour whenever that tool is reopened.
        lpicker.setOnColorChangedListener(new OnColorChangedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onColorChanged(int c) {
                bgcolor = c;
                Insta_bg.setBackgroundColor(bgcolor);
            }
        });

        Insta_fl_ListPanel = findViewById(R.id.Insta_fl_ListPanel);
        Hl_Effct = findViewById(R.id.Hl_Effct);

        fl_size = findViewById(R.id.fl_size);

        // The progress is set to 50 before the max becomes 200; 50 is within the default max, so
        // it is kept.
        seekbar1 = findViewById(R.id.seekbar1);
        seekbar1.setProgress(seeksize);
        seekbar1.setMax(200);
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seeksize = progress;
                callsize();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        fl_blur = findViewById(R.id.fl_blur);
        seekbar = findViewById(R.id.seekbar);
        seekbar.setProgress(seekprogress);
        seekbar.setMax(25);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 2) {
                    progress = 2;
                }
                seekprogress = progress;
                callblur();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        gridStickerList = findViewById(R.id.gridStickerList);
        // The sticker list has to be filled before the adapter is built over Appzone.sticketlist.
        Appzone.stickermarket();
        adapter = new StickerAdptre(this, Appzone.sticketlist);
        gridStickerList.setAdapter(adapter);
        gridStickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                touchListener.removeBorder();
                adapter.background(i);
                adapter.notifyDataSetChanged();
                final StickerView sticker = new StickerView(EditingActivity.this);
                sticker.setImageResource(Appzone.sticketlist.get(i));
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mStickers.remove(sticker);
                        Insta_fl_Main.removeView(sticker);
                    }

                    @Override
                    public void onEdit(StickerView sticker) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = sticker;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView sticker) {
                        int position = mStickers.indexOf(sticker);
                        if (position == mStickers.size() - 1) {
                            return;
                        }
                        StickerView tempSticker = (StickerView) mStickers.remove(position);
                        mStickers.add(mStickers.size(), tempSticker);
                    }
                });
                // The params given to addView are the ones the view keeps, so the sticker is laid
                // out to fill Insta_fl_Main and centred, in place of the 100 by 100 params set
                // just before.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                sticker.setLayoutParams(new FrameLayout.LayoutParams(100, 100, Gravity.CENTER));
                Insta_fl_Main.addView(sticker, lp);
                mStickers.add(sticker);
                setCurrentEdit(sticker);
            }
        });

        iv_Effact = findViewById(R.id.iv_Effact);
        tv_Effact = findViewById(R.id.tv_Effact);
        llEffact = findViewById(R.id.llEffact);
        llEffact.setOnClickListener(this);

        iv_Blur = findViewById(R.id.iv_Blur);
        tv_Blur = findViewById(R.id.tv_Blur);
        llBlur = findViewById(R.id.llBlur);
        llBlur.setOnClickListener(this);

        iv_Bg = findViewById(R.id.iv_Bg);
        tv_Bg = findViewById(R.id.tv_Bg);
        llBg = findViewById(R.id.llBg);
        llBg.setOnClickListener(this);

        iv_Size = findViewById(R.id.iv_Size);
        tv_Size = findViewById(R.id.tv_Size);
        llSize = findViewById(R.id.llSize);
        llSize.setOnClickListener(this);

        iv_Shadow = findViewById(R.id.iv_Shadow);
        tv_Shadow = findViewById(R.id.tv_Shadow);
        llShadow = findViewById(R.id.llShadow);
        llShadow.setOnClickListener(this);

        iv_Sticker = findViewById(R.id.iv_Sticker);
        tv_Sticker = findViewById(R.id.tv_Sticker);
        llSticker = findViewById(R.id.llSticker);
        llSticker.setOnClickListener(this);

        // Starts with every tool icon white, every panel hidden and the padding taken from
        // seeksize.
        callColor();
        callvisibility();
        callsize();

        ProcessingBitmapForShadow();
    }

    /**
     * Builds the shadow version of InstaBit on a canvas 20 pixels wider and taller than the
     * source. The bottom layer is a flat semi-transparent fill, drawn with a black shadow that has
     * radius 10 and offset (10, 10), so the shadow reaches into the extra 10-pixel margin at the
     * right and bottom. The image layer goes on top without a shadow.
     */
    private Bitmap ProcessingBitmapForShadow() {
        Bitmap icon = InstaBit;

        int width = icon.getWidth();
        int height = icon.getHeight();

        Bitmap.Config config = icon.getConfig();
        // getConfig can return null for some bitmaps, and ARGB_8888 is the fallback so
        // createBitmap always gets a format.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap temp = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(temp);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Insets the white rectangle by 5% of the width at the sides and 5% of the height at the top
        // and bottom. For a 200 by 200 image it spans (10, 10) to (190, 190).
        Rect rec = new Rect((int) (.05 * width), (int) (.05 * height), (int) (.95 * width), (int) (.95 * height));
        RectF rect = new RectF(rec);
        canvas.drawRect(rect, paint);

        // DARKEN keeps the darker of each channel, so over the white rectangle the image's own
        // colours come through.
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DARKEN));

        canvas.drawBitmap(icon, 0, 0, paint);

        Bitmap copy = Bitmap.createBitmap(width, height, config);
        Canvas canvas1 = new Canvas(copy);
        canvas1.drawColor(getResources().getColor(R.color.blacktrans));

        int dstWidth = width + 10 + 10;
        int dstHeight = height + 10 + 10;
        Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, config);
        Canvas canvas2 = new Canvas(dst);

        Paint p2 = new Paint();
        p2.setShadowLayer(10.0f, 10.0f, 10.0f, Color.BLACK);

        // The shadow layer applies only to the flat fill; clearing it before drawing temp keeps
        // the picture itself free of a shadow.
        canvas2.drawBitmap(copy, 0, 0, p2);
        p2.clearShadowLayer();
        canvas2.drawBitmap(temp, 0, 0, p2);

        return dst;
    }

    /**
     * Holds 19 entries, one per effect position 0 to 18 that calleffact handles, all with the same
     * thumbnail drawable. Entry 0 is the no-effect choice.
     */
    private void arrylistEffact() {
        filterList = new ArrayList<>();
        filterList.add(new FilterModel(R.drawable.pic));// default
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
        filterList.add(new FilterModel(R.drawable.pic));
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Animation translate = new TranslateAnimation(0, 0, 200, 0);
        switch (view.getId()) {
            case R.id.tv_back:
                touchListener.removeBorder();
                callColor();
                callvisibility();
                onBackPressed();
                break;
            case R.id.tv_done:
                touchListener.removeBorder();
                callColor();
                callvisibility();
                // Back and Done also drop the sticker border first, so the border is not drawn
                // into the saved capture.
                create_Save_Image();
                break;
            case R.id.Insta_iv_Original_Image:
                touchListener.removeBorder();
                callColor();
                callvisibility();
                break;
            // Tapping the picture or the backdrop closes any open panel and deselects the sticker
            // without choosing a tool.
            case R.id.Insta_bg:
                touchListener.removeBorder();
                callColor();
                callvisibility();
                break;
            case R.id.llEffact:
                touchListener.removeBorder();
                callColor();
                callvisibility();
                iv_Effact.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Effact.setTextColor(getResources().getColor(R.color.custom_main));
                Hl_Effct.setVisibility(View.VISIBLE);
                translate.setDuration(500);
                translate.setFillAfter(true);
                Insta_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.colorPrimarytrans));
                Insta_fl_ListPanel.startAnimation(translate);
                break;
            case R.id.llBlur:
                // Transparent clears any colour set by the background tool before callblur runs.
                Insta_bg.setBackgroundColor(Color.TRANSPARENT);
                callblur();
                touchListener.removeBorder();
                callColor();
                callvisibility();
                iv_Blur.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Blur.setTextColor(getResources().getColor(R.color.custom_main));
                fl_blur.setVisibility(View.VISIBLE);
                translate.setDuration(500);
                translate.setFillAfter(true);
                Insta_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.colorPrimarytrans));
                Insta_fl_ListPanel.startAnimation(translate);
                break;
            case R.id.llShadow:
                // Shadow has no panel. It runs the same reset, then swaps the ImageView between a
                // freshly built shadow bitmap and InstaBit, and highlights the icon only while the
                // shadow is on.
                touchListener.removeBorder();
                callColor();
                callvisibility();
                if (falg) {
                    falg = false;
                    iv_Shadow.setColorFilter(getResources().getColor(R.color.custom_main));
                    tv_Shadow.setTextColor(getResources().getColor(R.color.custom_main));
                    Insta_iv_Original_Image.setImageBitmap(ProcessingBitmapForShadow());
                } else {
                    falg = true;
                    iv_Shadow.setColorFilter(getResources().getColor(R.color.white));
                    tv_Shadow.setTextColor(getResources().getColor(R.color.white));
                    Insta_iv_Original_Image.setImageBitmap(InstaBit);
                }
                break;
            case R.id.llSize:
                touchListener.removeBorder();
                callColor();
                callvisibility();
                iv_Size.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Size.setTextColor(getResources().getColor(R.color.custom_main));
                fl_size.setVisibility(View.VISIBLE);
                translate.setDuration(500);
                translate.setFillAfter(true);
                Insta_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.colorPrimarytrans));
                Insta_fl_ListPanel.startAnimation(translate);
                break;
            case R.id.llBg:
                // Clears the blurred image from Insta_bg so the stored colour shows; choosing Blur
                // again puts the blur back.
                Insta_bg.setImageBitmap(null);
                Insta_bg.setBackgroundColor(bgcolor);
                touchListener.removeBorder();
                callColor();
                callvisibility();
                iv_Bg.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Bg.setTextColor(getResources().getColor(R.color.custom_main));
                fl_bg.setVisibility(View.VISIBLE);
                translate.setDuration(500);
                translate.setFillAfter(true);
                Insta_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.colorPrimarytrans));
                Insta_fl_ListPanel.startAnimation(translate);
                break;
            case R.id.llSticker:
                touchListener.removeBorder();
                callColor();
                callvisibility();
                iv_Sticker.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Sticker.setTextColor(getResources().getColor(R.color.custom_main));
                gridStickerList.setVisibility(View.VISIBLE);
                translate.setDuration(500);
                translate.setFillAfter(true);
                Insta_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.colorPrimarytrans));
                Insta_fl_ListPanel.startAnimation(translate);
                break;
        }
    }

    /**
     * Resets all six tool icons and labels to white, so a caller only needs to colour the one tool
     * it selects.
     */
    private void callColor() {
        iv_Effact.setColorFilter(getResources().getColor(R.color.white));
        tv_Effact.setTextColor(getResources().getColor(R.color.white));

        iv_Blur.setColorFilter(getResources().getColor(R.color.white));
        tv_Blur.setTextColor(getResources().getColor(R.color.white));

        iv_Size.setColorFilter(getResources().getColor(R.color.white));
        tv_Size.setTextColor(getResources().getColor(R.color.white));

        iv_Shadow.setColorFilter(getResources().getColor(R.color.white));
        tv_Shadow.setTextColor(getResources().getColor(R.color.white));

        iv_Sticker.setColorFilter(getResources().getColor(R.color.white));
        tv_Sticker.setTextColor(getResources().getColor(R.color.white));

        iv_Bg.setColorFilter(getResources().getColor(R.color.white));
        tv_Bg.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Blurry blurs InstaBit with the current radius and puts the result into Insta_bg, replacing
     * whatever image the view held.
     */
    private void callblur() {
        Blurry.with(this).radius(seekprogress).from(InstaBit).into(Insta_bg);
    }

    private void calleffact() {
        arrylistEffact();
        filteradpter = new FilterAdpter(this, filterList);
        Hl_Effct.setAdapter(filteradpter);

        Hl_Effct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, final int position, long arg3) {

                filteradpter.FilerId(position);
                filteradpter.notifyDataSetChanged();
                switch (position) {
                    case 0:
                        Effact.applyEffectNone(Insta_iv_Original_Image);
                        break;
                    case 1:
                        Effact.applyEffect1(Insta_iv_Original_Image);
                        break;
                    case 2:
                        Effact.applyEffect2(Insta_iv_Original_Image);
                        break;
                    case 3:
                        Effact.applyEffect4(Insta_iv_Original_Image);
                        break;
                    case 4:
                        Effact.applyEffect5(Insta_iv_Original_Image);
                        break;
                    case 5:
                        Effact.applyEffect6(Insta_iv_Original_Image);
                        break;
                    case 6:
                        Effact.applyEffect7(Insta_iv_Original_Image);
                        break;
                    case 7:
                        Effact.applyEffect9(Insta_iv_Original_Image);
                        break;
                    case 8:
                        Effact.applyEffect11(Insta_iv_Original_Image);
                        break;
                    case 9:
                        Effact.applyEffect12(Insta_iv_Original_Image);
                        break;
                    case 10:
                        Effact.applyEffect14(Insta_iv_Original_Image);
                        break;
                    case 11:
                        Effact.applyEffect15(Insta_iv_Original_Image);
                        break;
                    case 12:
                        Effact.applyEffect16(Insta_iv_Original_Image);
                        break;
                    case 13:
                        Effact.applyEffect17(Insta_iv_Original_Image);
                        break;
                    case 14:
                        Effact.applyEffect18(Insta_iv_Original_Image);
                        break;
                    case 15:
                        Effact.applyEffect19(Insta_iv_Original_Image);
                        break;
                    case 16:
                        Effact.applyEffect20(Insta_iv_Original_Image);
                        break;
                    case 17:
                        Effact.applyEffect21(Insta_iv_Original_Image);
                        break;
                    case 18:
                        Effact.applyEffect22(Insta_iv_Original_Image);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Padding shrinks the image inside its view, so a larger seeksize leaves a wider border of
     * backdrop around it.
     */
    private void callsize() {
        Insta_iv_Original_Image.setPadding(seeksize, seeksize, seeksize, seeksize);
    }

    /**
     * Hides all five option panels; the shadow tool has none.
     */
    private void callvisibility() {
        Hl_Effct.setVisibility(View.GONE);
        fl_blur.setVisibility(View.GONE);
        fl_size.setVisibility(View.GONE);
        gridStickerList.setVisibility(View.GONE);
        fl_bg.setVisibility(View.GONE);
    }

    /**
     * Order matters here. The layout is captured and saved before the progress dialog appears.
     * isClickedAds is set last, and the offline Handler path only reads it after its 1000 ms
     * delay. A failed save stops here, so no dialog shows and SaveShare does not open.
     */
    private void create_Save_Image() {
        Appzone.finalBitmap = getbitmap(Insta_fl_Main);
        if (!saveImage(Appzone.finalBitmap)) {
            return;
        }
        ShowProgressDialog();
        isClickedAds = true;
    }

    /**
     * Draws the view, with all its children such as backdrop and stickers, into a new ARGB_8888
     * bitmap of the view's current size. Areas the view leaves unpainted stay fully transparent,
     * which is what cropToContent trims. The view must already be laid out with a non-zero size,
     * or createBitmap throws.
     */
    private Bitmap getbitmap(View iv) {
        Bitmap back = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(back);
        iv.draw(canvas);
        return cropToContent(back);
    }

    /**
     * Finds the bounding box of every pixel with alpha above 0 by reading each pixel in turn, then
     * copies just that box. For a 100 by 100 bitmap whose visible pixels span columns 10 to 89 and
     * rows 20 to 79, the result starts at (10, 20) and is 80 by 60. It returns null when every
     * pixel is fully transparent.
     */
    public Bitmap cropToContent(Bitmap bmp) {
        int maxX = -1;
        int maxY = -1;
        int minX = bmp.getWidth();
        int minY = bmp.getHeight();
        for (int i = 0; i < bmp.getHeight(); i++) {
            for (int j = 0; j < bmp.getWidth(); j++) {
                // Shifting right by 24 and masking with 0xFF extracts the alpha byte of the ARGB
                // colour.
                if (((bmp.getPixel(j, i) >> 24) & 0xFF) > 0) {
                    if (j < minX)
                        minX = j;
                    if (j > maxX)
                        maxX = j;
                    if (i < minY)
                        minY = i;
                    if (i > maxY)
                        maxY = i;
                }
            }
        }

        // The sentinels start inverted (max -1, min at the full size), so they stay inverted only
        // when no visible pixel was found.
        if ((maxX < minX) || (maxY < minY))
            return null;

        return Bitmap.createBitmap(bmp, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Shows a non-cancellable loader, then either starts an interstitial load or, with no network,
     * waits 1000 ms before hiding the loader and moving on. In both paths the loader stays up
     * until that callback or the ad outcome.
     */
    public void ShowProgressDialog() {
        ArcConfiguration configuration = new ArcConfiguration(getApplicationContext());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText("Image Save\nPlease wait..");
        ArcLoader.setConfiguration(configuration);
        ArcLoader.setCancelable(false);
        ArcLoader.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        ArcLoader.show();
        if (isOnline()) {
            LoadFBAds();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HideProgressDialog();
                    goNextForAds();
                }
            }, 1000);
        }
    }

    public void HideProgressDialog() {
        ArcLoader.dismiss();
    }

    /**
     * Uses the active network from ConnectivityManager; no active network, or one neither
     * connected nor connecting, counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Builds a new interstitial on each call. A loaded ad hides the loader and is shown, and
     * SaveShare opens when it is dismissed; a load error hides the loader and opens SaveShare
     * straight away.
     */
    public void LoadFBAds() {
        interstitialAdFB = new InterstitialAd(EditingActivity.this, getResources().getString(R.string.Fb_Interstital));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "Interstitial ad dismissed.");
                goNextForAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                HideProgressDialog();
                goNextForAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                HideProgressDialog();
                interstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };
        interstitialAdFB.setAdListener(interstitialAdListener);
        interstitialAdFB.loadAd();
    }

    /**
     * Clearing the flag after starting SaveShare means a second callback from the same save does
     * not open it again.
     */
    private void goNextForAds() {
        if (isClickedAds) {
            startActivity(new Intent(EditingActivity.this, SaveShare.class));
            isClickedAds=false;
        }
    }

    /**
     * Writes to root/Appzone.appzone/app_name/Appzone_yyyyMMdd_HHmmss.jpeg. Two saves within the
     * same second share a name, and the second overwrites the first. A write failure is logged,
     * shown in a toast and returns false.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // The directory is created under external storage if needed, and mkdirs's result is not
        // checked. A missing directory shows up as a failed FileOutputStream and takes the catch
        // path.
        File root = Environment.getExternalStorageDirectory();
        File myDir = new File(root.getAbsolutePath() + "/" + Appzone.appzone + "/" + getResources().getString(R.string.app_name));
        myDir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = "Appzone_" + timeStamp + ".jpeg";
        File file = new File(myDir, fname);
        file.renameTo(file);
        String extStorageDirectory = "file://" + root.getAbsolutePath() + "/" + Appzone.appzone + "/" + getResources().getString(R.string.app_name) + "/" + fname;
        Appzone.shareuri = root.getAbsolutePath() + "/" + Appzone.appzone + "/" + getResources().getString(R.string.app_name) + "/" + fname;
        Log.d("cache uri=", extStorageDirectory);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting; the stream is closed in finally even
                // when compress or flush throws.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // The media scanner broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Turns edit mode off on the previous sticker, if any, before handing it to the new one, so at
     * most one sticker shows its edit frame.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Adds a 50-dp-high banner to the Fb_banner_cantain layout and loads it; a load error is shown
     * as a toast, and the other callbacks do nothing.
     */
    public void FBBanner() {
        adView = new AdView(this, getString(R.string.FB_Banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.Fb_banner_cantain);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(getApplicationContext(), "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();
    }

}
