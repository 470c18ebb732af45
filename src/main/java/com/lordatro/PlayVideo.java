/*
 * Plays a remote video and lets the user mark it as a favorite, share it and download it to
 * external storage. onCreate copies the intent extras into static fields, and the checkbox, share
 * and download listeners read those fields later. The favorite checkbox starts from a database
 * count for the title, then adds or deletes a row on each toggle. DownloadFileFromUrl shows a
 * dialog on the UI thread and streams bytes to a file in the background, publishing progress as
 * strings. When it ends it toasts the result message.
 */
package com.lordatro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlayVideo extends Function{
/**
 * These are static, so every PlayVideo instance shares them, and they keep their values until the
 * next onCreate overwrites them.
 */
private  static String nameplay;
private  static String comm;
private  static String id;
private  static String image;
private  static String noa;
private  static String catid="3";
	private VideoView vView;
	  private DatabaseHandler dbHelper;
	  
	  public static final int DIALOG_DOWNLOAD_PROGRESS=0;
	  boolean mStartPlayingAfterRetrieve = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_video);
showmuner();    
	
    Intent i=getIntent();
 image=i.getStringExtra("image");
catid=i.getStringExtra("catid");
// getStringExtra gives null when the extra is absent, and this fallback keeps the saved favorite's
// category at "3".
if (catid==null){ catid="3";}
noa=i.getStringExtra("noa");
comm=i.getStringExtra("comm");
nameplay=i.getStringExtra("nameplay");

		vView = (VideoView) findViewById(R.id.vview);
        vView.requestFocus();
        // The "image" extra is the media address: it is played here, put into the share text and
        // used as the download URL.
        vView.setVideoURI(Uri.parse(image));
        vView.setMediaController(new MediaController(this));
     
        vView.start();
		 dbHelper=new DatabaseHandler(this);
	
			
		CheckBox myfov=(CheckBox) findViewById(R.id.checkBox1);
		 int count = dbHelper.getContactsCount(nameplay);
	    	
	    	// A count above zero means the title is already saved. The box is checked before the
	    	// listener is attached, so this setChecked does not add a second row.
	    	if (count>0) {myfov.setChecked(true);}
		 myfov.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(buttonView.isChecked() ){
					
					 
					 // The same image value fills both the Image and the Url slots of the saved
					 // row.
					 dbHelper.addContact(new RowItem(id, nameplay, image,comm,image,noa,catid));
				        
					}
					else
					{
						dbHelper.deleteContact(new RowItem(id, nameplay, image));
						
					}
				}
				
				  
			 });
		 ImageButton shareButton=(ImageButton) findViewById(R.id.share);
		shareButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				
				share(nameplay+"\n  "+getResources().getString(R.string.app_name)+"   \n "+image,"عنوان المشاركه");
			}
		
		});
		 
		
		ImageButton download=(ImageButton) findViewById(R.id.download);
		download.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				
				startDownload(image);
			}
		
		});
		
	}
	  private void startDownload(String url) {
		
	      // An AsyncTask can run only once, so each tap creates a new task.
	      new DownloadFileFromUrl().execute(url);
	}
	 
	  class DownloadFileFromUrl extends AsyncTask<String, String, String>{
	        ProgressDialog mProgressDialog;
	        
	        @Override
	        protected void onPreExecute(){
	            mProgressDialog=new ProgressDialog(PlayVideo.this);
	            mProgressDialog.setMessage("جاري تحميل الملف..");
	            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	            mProgressDialog.setCancelable(true);
	            mProgressDialog.show();
	        }

	        @Override
	        protected String doInBackground(String... fileURL) {
	            // Held here so that a failed download can close and remove its partial file.
	            File file=null;
	            FileOutputStream f=null;
	            HttpURLConnection c=null;
	            try{
	                String[] stringUrl=fileURL[0].split("/");
	                // The file name is the text after the last slash; for example,
	                // "media/v/clip.mp4" gives "clip.mp4".
	                String fileName=stringUrl[stringUrl.length-1];
	                String RootDir= Environment.getExternalStorageDirectory() + File.separator + "Audio";
	                File RootFile=new File(RootDir);
	                RootFile.mkdir();
	                file = new File(RootFile,fileName);
	                
	                
	                // A file with that name is never downloaded again or overwritten, even if it
	                // came from another URL.
	                if (!file.exists()){
	                    URL url=new URL(fileURL[0]);
	                    c=(HttpURLConnection)url.openConnection();
	                    c.setRequestMethod("GET");
	                    // No request body: output would turn the request into a POST on the device.
	                    c.setDoOutput(false);
	                    c.connect();


	                    f=new FileOutputStream(file);
	                    // This is -1 when the server sends no length. It is still published, and
	                    // onProgressUpdate then skips the update.
	                    int fileSizeInB=c.getContentLength();

	                    InputStream in=c.getInputStream();
	                    byte[] buffer=new byte[1024];//read buffer
	                    int len1=0;//init length
	                    long availableB=0;
	                    while ((len1=in.read(buffer))>0){
	                        f.write(buffer,0,len1);//Write new file
	                        availableB+=len1;
	                        // The counts are sent as strings because the task's progress type is
	                        // String, and onProgressUpdate parses them back.
	                        publishProgress(""+availableB, ""+fileSizeInB);
	                    }
	                    f.close();
	                    in.close();
	                    c.disconnect();
	                    return "تم الانتهاء من تحميل الملف";
	                }else{
	                    return "الملف موجود مسبقا";
	                }
	       
	            }catch (Exception e){
	                // The download failed: say so, and leave no partial file behind.
	                discard(f, c, file);
	            } return  "تعذر تحميل الملف";

	        }
	        @Override
	        protected void onProgressUpdate(String... progress) {
	        
	        	int availableB=Integer.parseInt(progress[0]);
	        	int totalB=Integer.parseInt(progress[1]);
	        	// For example, 512,000 of 2,048,000 bytes gives 25. An unknown length (-1) shows none.
	        	if (totalB>0){
	        		// The 100L makes the multiplication long, so counts over about 21.4 million
	        		// bytes don't overflow int before the division.
	        		int percent=(int)((availableB*100L)/totalB);
	        		mProgressDialog.setProgress(percent);
	        	}
	        	
	        }

	        @Override
	        protected void onPostExecute(String result){
	            // Runs on the UI thread with the success, existing-file or failure message
	            // returned by doInBackground.
	            Toast.makeText(getBaseContext(), result, Toast.LENGTH_SHORT).show();
	            mProgressDialog.dismiss();
	            
	        }
	    }
	}
