/*
 * Screen that toggles the camera torch and runs a timed SOS flash sequence. Both buttons first
 * check the camera permission. If it is missing, they request it with a distinct code, and
 * onRequestPermissionsResult runs the matching action once it is granted. flashLight and SOS share
 * isFlashOn and isSOSActive, so a manual toggle is refused while the sequence runs. Torch calls go
 * through a lazily cached CameraManager and the first listed camera id, and they do nothing when
 * no id is found.
 */
package com.obraro.flashlight;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obraro.flashlight.helpers.FirebaseAdsHelper;
import com.obraro.flashlight.helpers.FirebaseAnalyticsHelper;
import com.obraro.flashlight.libs.Base;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Distinct request codes tell onRequestPermissionsResult whether to run the toggle or the SOS
     * sequence after the user answers.
     */
    private final int CAMERA_REQUEST_CODE = 2;
    private final int CAMERA_REQUEST_CODE_SOS = 3;

    Base base;
    /**
     * Set in onCreate and again after a grant; while false, both actions only show an error toast.
     */
    boolean hasCameraFlash = false;
    private boolean isFlashOn = false;
    /**
     * True from the start of SOS until the UI thread handles its end, and flashLight refuses to
     * toggle meanwhile.
     */
    private boolean isSOSActive = false;
    ImageView btnFlashLight;
    ImageView btnSOS;

    /**
     * Lazily filled caches shared by flashLightOn and flashLightOff; cameraId stays null while no
     * camera is listed, so the lookup is retried on the next call.
     */
    CameraManager cameraManager = null;
    String cameraId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        base = Base.getInstance();
        base.makeFullScreen(this);
        setContentView(R.layout.activity_main);

        hasCameraFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        //init flash light button
        btnFlashLight = findViewById(R.id.btnSwitch);
        btnFlashLight.setImageResource(R.drawable.flashlight_off);
        btnFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE);
            }
        });

        //init SOS btn
        btnSOS = findViewById(R.id.btnSOS);
        btnSOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askPermissionSOS(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE_SOS);
            }
        });

        //admob
        FirebaseAdsHelper admobHelper = FirebaseAdsHelper.getInstance();
        // loadBanner finds adViewContainer in this activity's layout, so it must come after
        // setContentView and after init has stored the activity.
        admobHelper.init(this);
        admobHelper.loadBanner();

        //analytics
        FirebaseAnalyticsHelper firebaseAnalyticsHelper = FirebaseAnalyticsHelper.getInstance();
        firebaseAnalyticsHelper.init(this);
    }

    private void flashLight() {
        if (hasCameraFlash) {
            if (isSOSActive) {
                Toast.makeText(MainActivity.this, getString(R.string.sos_active), Toast.LENGTH_LONG).show();
            } else {
                // The icon, the torch and the flag change together, so the next click reverses
                // this one.
                if (isFlashOn) {
                    btnFlashLight.setImageResource(R.drawable.flashlight_off);
                    flashLightOff();
                    isFlashOn = false;
                } else {
                    btnFlashLight.setImageResource(R.drawable.flashlight_on);
                    flashLightOn();
                    isFlashOn = true;
                }
            }

        } else {
            Toast.makeText(MainActivity.this, getString(R.string.error_no_flashlight), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Signals on a background thread, so the screen stays live while the sequence runs; the end is
     * posted back to the UI thread.
     */
    private void SOS() {
        if (hasCameraFlash) {
            // Disabling the button keeps a second sequence from starting until the end callback
            // enables it again.
            btnSOS.setEnabled(false);
            isSOSActive = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, getString(R.string.sos_started), Toast.LENGTH_LONG).show();
                }
            });


            //flash light icon on
            btnFlashLight.setImageResource(R.drawable.flashlight_on);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    //is correct mors code: !!!
                    ArrayList<Integer> morsArray = new ArrayList<>();
                    // Three groups of three flashes, short, long and short, give the SOS pattern;
                    // numberOfRepeat holds the count for the group at the same index, so both
                    // lists must keep the same size.
                    morsArray.add(250);
                    morsArray.add(750);
                    morsArray.add(250);

                    ArrayList<Integer> numberOfRepeat = new ArrayList<>();
                    numberOfRepeat.add(3);
                    numberOfRepeat.add(3);
                    numberOfRepeat.add(3);
                    int counter = 0;

                    int i = 0;
                    int size = morsArray.size();
                    // i is advanced before the duration is read, so get(i - 1) reads the same
                    // group as the repeat count.
                    while (i < size) {
                        int repeater = numberOfRepeat.get(i);
                        i++;
                        int action = morsArray.get(i - 1);

                        while (repeater > counter) {
                            flashLightOn();
                            isFlashOn = true;

                            //keep the flash on for the signal length, in 100 ms steps
                            int time = action / 100;
                            int j = 0;
                            while (j < time) {
                                j++;

                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                }
                            }

                            flashLightOff();
                            isFlashOn = false;

                            //stop
                            try {
                                // Each flash is followed by 200 ms dark, so a group of three short
                                // flashes takes 3 × (200 + 200) = 1200 ms.
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                            }
                            counter++;
                        }

                        // counter must return to zero, or the next group's condition (3 > 3) fails
                        // and that group flashes nothing.
                        counter = 0;//to complete loop
                        //pause between letters
                        try {
                            // With the 300 ms gap after each group, the whole run lasts about 1500
                            // + 3000 + 1500 = 6000 ms.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                        }
                    }

                    // Views may only be changed on the UI thread, so the icon reset, the flag
                    // clear and the button re-enable are posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //flash light icon off
                            btnFlashLight.setImageResource(R.drawable.flashlight_off);
                            Toast.makeText(MainActivity.this, getString(R.string.sos_finished), Toast.LENGTH_LONG).show();
                            isSOSActive = false;

                            btnSOS.setEnabled(true);
                        }
                    });
                }
            }).start();

        } else {
            Toast.makeText(MainActivity.this, getString(R.string.error_no_flashlight), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetched once from the system and reused for every torch call.
     */
    private CameraManager getCameraManager() {
        if (cameraManager == null) {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        }
        return cameraManager;
    }

    /**
     * Uses the first listed camera; the id is cached only when one is found, and an access error
     * or an empty list leaves it null.
     */
    private String getCameraId(CameraManager camManager) {
        if (cameraId == null) {
            try {
                if (camManager.getCameraIdList().length > 0) {
                    cameraId = camManager.getCameraIdList()[0];
                }
            } catch (CameraAccessException e) {
            }
        }
        return cameraId;
    }

    private void flashLightOn() {
        CameraManager camManager = getCameraManager();
        cameraId = getCameraId(camManager);
        // setTorchMode needs a camera id; without one, the call is skipped.
        if (cameraId != null) {
            try {
                camManager.setTorchMode(cameraId, true);
            } catch (CameraAccessException e) {
            }
        }
    }

    private void flashLightOff() {
        CameraManager camManager = getCameraManager();
        cameraId = getCameraId(camManager);
        if (cameraId != null) {
            try {
                camManager.setTorchMode(cameraId, false);
            } catch (CameraAccessException e) {
            }
        }
    }

    //ask for permission
    private void askPermission(String permission, int RequestCode) {
        // If the permission is already granted, the action runs at once; otherwise the result
        // arrives later through onRequestPermissionsResult with RequestCode.
        if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{permission}, RequestCode);
        } else {
            flashLight();
        }
    }

    //ask for permission
    private void askPermissionSOS(String permission, int RequestCode) {
        // Same flow as askPermission, but a grant leads to SOS through CAMERA_REQUEST_CODE_SOS.
        if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{permission}, RequestCode);
        } else {
            SOS();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case CAMERA_REQUEST_CODE: {

                // grantResults is empty when the request is cancelled, so the length is checked
                // before index 0 is read.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    hasCameraFlash = getPackageManager().
                            hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);


                    try {

                        // Any runtime exception from flashLight is printed here instead of
                        // escaping the callback.
                        flashLight();

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                } else {

                    // On denial only the toast appears; the torch state is left unchanged.
                    Toast.makeText(MainActivity.this,  getString(R.string.error_camera_permission_dennied), Toast.LENGTH_LONG).show();
                }

                break;
            }

            case CAMERA_REQUEST_CODE_SOS: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    hasCameraFlash = getPackageManager().
                            hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);


                    try {

                        SOS();

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                } else {

                    Toast.makeText(MainActivity.this, getString(R.string.error_camera_permission_dennied), Toast.LENGTH_LONG).show();
                }
                break;
            }

        }
    }


}
