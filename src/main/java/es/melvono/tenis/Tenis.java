/*
 * Runs a tennis scoreboard for two players: each point button calls f_punto1 or f_punto2, which
 * advance the int counters for points, games and sets, move the serve between the two check boxes
 * and then copy the counters into their text fields. Both scoring methods share these counters and
 * the tiebreak flag, so each call starts from the state the other left. CrearArchivo writes the
 * shown fields to a private file, and LeerArchivo reads them back into both the fields and the
 * counters. The exit button closes the activity at once, while the back key first asks for
 * confirmation in a dialog.
 */
package es.melvono.tenis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Tenis extends Activity {
	
	//Datos para guardar
	String Cadena_Guardar = new String("Hello Android");
	
	private  EditText jugador1;
	private  EditText jugador2;
	private  EditText puntos1;
	private  EditText puntos2;
	private  EditText juegos1;
	private  EditText juegos2;
	private  EditText sets1;
	private  EditText sets2;
	private  CheckBox saque1;
	private  CheckBox saque2;
	
	/**
	 * True while a tiebreak is played at six games all; it switches points from the 0, 15, 30, 40
	 * ladder to a plain count.
	 */
	private boolean muerte;
	private int acumuerte;
	/**
	 * Outside a tiebreak a point value is 0, 15, 30, 40 or 45, where 45 is advantage; 50 marks a
	 * won game and is reset to 0 in the same call, so it never reaches the screen.
	 */
	private int puntoss1;
	private int puntoss2;
	private int juegoss1;
	private int juegoss2;
	private int setss1;
	private int setss2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		jugador1 = (EditText)findViewById(R.id.jugador1);
		jugador2 = (EditText)findViewById(R.id.jugador2);
		puntos1 = (EditText)findViewById(R.id.puntos1);
		puntos2 = (EditText)findViewById(R.id.puntos2);
		juegos1 = (EditText)findViewById(R.id.juegos1);
		juegos2 = (EditText)findViewById(R.id.juegos2);
		sets1 = (EditText)findViewById(R.id.sets1);
		sets2 = (EditText)findViewById(R.id.sets2);
		saque1 = (CheckBox)findViewById(R.id.saque1);
		saque2 = (CheckBox)findViewById(R.id.saque2);
		
		
		// The int counters start at their default 0, so the score fields are set to match them.
		jugador1.setText("");
		jugador2.setText("");
		puntos1.setText("0");
		puntos2.setText("0");
		juegos1.setText("0");
		juegos2.setText("0");
		sets1.setText("0");
		sets2.setText("0");
		
		muerte=false;
		
		Button salir = (Button)findViewById(R.id.salir);
		Button punto1= (Button)findViewById(R.id.punto1);
		Button punto2= (Button)findViewById(R.id.punto2);
		Button suspender= (Button)findViewById(R.id.suspender);
		Button reanudar= (Button)findViewById(R.id.reanudar);
		
		salir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				f_salir();
				
			}
		});
		
		punto1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				f_punto1();
			}
		});
		
		punto2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				f_punto2();
			}
		});
		
		suspender.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrearArchivo();
			}
		});
		
		reanudar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeerArchivo();
			}
		});
		// Requests a banner ad for the ad view declared in the layout.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key opens a confirmation dialog instead of closing at once; returning true
	    // consumes the key, only OK calls finish, and Cancel just dismisses the dialog.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        new AlertDialog.Builder(this)
	            .setIcon(android.R.drawable.ic_dialog_alert)
	            .setTitle(getResources().getString(R.string.salir))
	            .setMessage(getResources().getString(R.string.seguro))
	            .setNegativeButton(android.R.string.cancel, null)
	            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    finish();    
	                }

	            }).show();
	        return true;
	    }
	    else {
	        return super.onKeyDown(keyCode, event);
	    }
	    
	}
	
	public void f_salir(){
		setResult(RESULT_OK);
		finish();
	}
	
	public void LeerArchivo(){
		
		try{
			// The file holds nine ';'-separated fields in this order: names, sets, games and
			// points for each player, then whether player 1 serves. A name is saved with '%' and
			// ';' written as "%25" and "%3B", so a ';' typed inside it does not shift the fields.
			FileInputStream fIn = openFileInput("ejemplo.txt");//Abrimos el archivo
			InputStreamReader archivo =new InputStreamReader(fIn);//Mostramos el archivo mediante un Reader
			char[] inputBuffer = new char[500];//definimos tamaño del buffer
			// A single read fills at most 500 chars, and any unfilled slots stay '\0', so split
			// leaves a trailing piece of those chars after the ninth ';' that is never used.
			archivo.read(inputBuffer);//lee el archivo y se almacena en el buffer
			archivo.close();
			String data = new String(inputBuffer);
			String[] valores= data.split(";");
			// Decoding undoes "%3B" before "%25", the reverse of the save order: a name typed as
			// a%3Bb is saved as a%253Bb, and decoding %25 first would give a%3Bb and then wrongly
			// a;b.
			jugador1.setText(valores[0].replace("%3B", ";").replace("%25", "%"));
			jugador2.setText(valores[1].replace("%3B", ";").replace("%25", "%"));
			sets1.setText(valores[2]);
			// The int counters are loaded from the restored fields, so later points continue from
			// the saved score. The tiebreak flag is not saved: games at 6-6 mean a tiebreak.
			setss1=Integer.parseInt(sets1.getText().toString());
			sets2.setText(valores[3]);
			setss2=Integer.parseInt(sets2.getText().toString());
			juegos1.setText(valores[4]);
			juegoss1=Integer.parseInt(juegos1.getText().toString());
			juegos2.setText(valores[5]);
			juegoss2=Integer.parseInt(juegos2.getText().toString());
			muerte=(juegoss1==6 && juegoss2==6);
			puntos1.setText(valores[6]);
			puntoss1=Integer.parseInt(puntos1.getText().toString());
			puntos2.setText(valores[7]);
			puntoss2=Integer.parseInt(puntos2.getText().toString());
			// Only player 1's serve is stored, so player 2's box is set to the opposite and
			// exactly one box ends up checked.
			if (valores[8].equals("true")){
				saque1.setChecked(true);
				saque2.setChecked(false);
			}else{
				saque1.setChecked(false);
				saque2.setChecked(true);
			}
		}catch(IOException ioe){
		}catch(NumberFormatException nfe){}//un campo que no es un numero detiene la carga ahi
	}
	
	public void CrearArchivo(){

		try
		{			
			// Modo privado el archivo solo puede ser accedido por la app
			FileOutputStream archivo = openFileOutput("ejemplo.txt",Activity.MODE_PRIVATE);//Abrimos el flujo de datos hacia el archivo
			OutputStreamWriter fout =new OutputStreamWriter(archivo);//Obtenemos el objeto que escribe en el archivo
			// '%' is escaped before ';' so that the '%' inside "%3B" is not escaped again: ';'
			// becomes "%3B", not "%253B". The shown text of each field is saved, not the int
			// counters.
			fout.write(jugador1.getText().toString().replace("%", "%25").replace(";", "%3B")+";");
			fout.write(jugador2.getText().toString().replace("%", "%25").replace(";", "%3B")+";");
			fout.write(sets1.getText().toString()+";");
			fout.write(sets2.getText().toString()+";");
			fout.write(juegos1.getText().toString()+";");
			fout.write(juegos2.getText().toString()+";");
			fout.write(puntos1.getText().toString()+";");
			fout.write(puntos2.getText().toString()+";");
			if(saque1.isChecked()){
				fout.write("true;");
			}else{
				fout.write("false;");
			}
			fout.flush();//Vaciamos el buffer de datos
			fout.close(); //cerramos el flujo
		}
		catch (IOException ioe)
		{
		}
	}
	
	public void f_punto1() {
		
		// The sets count is read back from its text field, so an edit made by hand in that field
		// is kept. Text that is not a number leaves the count as it was.
		try{
			setss1=Integer.parseInt(sets1.getText().toString());
		}catch(NumberFormatException nfe){}
		if(muerte==false){
			// The checks run in this order so a point moves only one step: advantage is tested
			// before deuce can make 45, and 30 is tested before 15 can become 30. Example: at
			// 40-40 the deuce check gives 45, and because the advantage check has already run, the
			// score does not go on to 50 in the same call.
			if(puntoss1==45){
				puntoss1=puntoss1+5;
			}
			if(puntoss1==40 && puntoss2==40){
				puntoss1=puntoss1+5;
			}
			// When player 2 holds advantage (45), player 1's point sets them back to 40-40. The
			// next check then finds no lead, so player 1 stays at 40.
			if(puntoss2==45 && puntoss1==40){
				puntoss2=puntoss2-5;
			}
			// From 40 against 0, 15 or 30, the jump of 10 reaches 50, which wins the game.
			// Example: 40-30 gives 50, then games go up by one and both points reset to 0.
			if(puntoss1==40 && puntoss2 <40){
				puntoss1=puntoss1+10;
			}
			if(puntoss1==30){
				puntoss1=puntoss1+10;
			}
			if(puntoss1==0 || puntoss1==15){
				puntoss1=puntoss1+15;
			}
			if(puntoss1==50){
				juegoss1++;
				puntoss1=0;
				puntoss2=0;
				// The serve passes to the other player after every game.
				if(saque1.isChecked()==true){
					saque1.setChecked(false);
					saque2.setChecked(true);
				}
				else{
					saque2.setChecked(false);
					saque1.setChecked(true);
				}
			}
		}
		// A set is won at 6 games with a lead of two or more, or at 7 games with the same lead
		// (7-5). At 6-5 neither check matches and play goes on; at 6-6 the tiebreak starts
		// instead.
		if(juegoss1==6 && juegoss2<=juegoss1-2){
			setss1++;
			puntoss1=0;
			puntoss2=0;
			juegoss1=0;
			juegoss2=0;
		}
		if(juegoss1==7 && juegoss2<=juegoss1-2){
			setss1++;
			puntoss1=0;
			puntoss2=0;
			juegoss1=0;
			juegoss2=0;
		}
		// In a tiebreak each point adds 1. The serve changes when the total reaches 1 and then at
		// each odd total from 3 to 35, so after the first point each player serves two points in a
		// row.
		if(muerte==true){
			puntoss1++;
			acumuerte++;
			if (puntoss1==1 && puntoss2==0){
				if(saque1.isChecked()==true){
					saque1.setChecked(false);
					saque2.setChecked(true);
				}
				else{
					saque2.setChecked(false);
					saque1.setChecked(true);
				}
			}else{
				if((puntoss1+puntoss2)==3 || (puntoss1+puntoss2)==5 || (puntoss1+puntoss2)==7 || (puntoss1+puntoss2)==9 || (puntoss1+puntoss2)==11 || (puntoss1+puntoss2)==13 || (puntoss1+puntoss2)==15 || (puntoss1+puntoss2)==17 || (puntoss1+puntoss2)==19 || (puntoss1+puntoss2)==21 || (puntoss1+puntoss2)==23 || (puntoss1+puntoss2)==25 || (puntoss1+puntoss2)==27 || (puntoss1+puntoss2)==29 || (puntoss1+puntoss2)==31 || (puntoss1+puntoss2)==33 || (puntoss1+puntoss2)==35){
					//Cambio de saque muerte siubita
					if(saque1.isChecked()==true){
						saque1.setChecked(false);
						saque2.setChecked(true);
					}
					else{
						saque2.setChecked(false);
						saque1.setChecked(true);
					}
				}
			}
		}
		// This runs after the tiebreak block, so the point that makes the games 6-6 is not also
		// counted as a tiebreak point. Points reset so the tiebreak starts at 0-0.
		if(juegoss1==6 && juegoss2==6 && muerte== false){
			muerte=true;
			puntoss1=0;
			puntoss2=0;
		}
		// The tiebreak is won at 7 or more points with a two-point lead: 7-5 ends it, 7-6 does
		// not, and 8-6 does. Games go back to 0 and the serve changes.
		if(muerte==true && puntoss1>=7 && puntoss2<=puntoss1-2){
			setss1++;
			puntoss1=0;
			puntoss2=0;
			juegoss1=0;
			juegoss2=0;
			muerte=false;
			if(saque1.isChecked()==true){
				saque1.setChecked(false);
				saque2.setChecked(true);
			}
			else{
				saque2.setChecked(false);
				saque1.setChecked(true);
			}
		}
		// All six fields are rewritten from the counters, so a hand edit in a points or games
		// field is replaced; in this method only the sets field is read back first.
		puntos1.setText(puntoss1+"");
		puntos2.setText(puntoss2+"");
		juegos1.setText(juegoss1+"");
		juegos2.setText(juegoss2+"");
		sets1.setText(setss1+"");
		sets2.setText(setss2+"");
	}

	public void f_punto2() {
		// Mirrors f_punto1 with the players swapped, with two differences. The set checks sit
		// inside the non-tiebreak branch, and the sets field is not read back first, so setss2
		// keeps its counter value.
		if(muerte==false){
			if(puntoss2==45){
				puntoss2=puntoss2+5;
			}
			if(puntoss2==40 && puntoss1==40){
				puntoss2=puntoss2+5;
			}
			if(puntoss1==45 && puntoss2==40){
				puntoss1=puntoss1-5;
			}
			if(puntoss2==40 && puntoss1 <40){
				puntoss2=puntoss2+10;
			}
			if(puntoss2==30){
				puntoss2=puntoss2+10;
			}
			if(puntoss2==0 || puntoss2==15){
				puntoss2=puntoss2+15;
			}
			if(puntoss2==50){
				juegoss2++;
				puntoss2=0;
				puntoss1=0;
				if(saque2.isChecked()==true){
					saque2.setChecked(false);
					saque1.setChecked(true);
				}
				else{
					saque1.setChecked(false);
					saque2.setChecked(true);
				}
			}
			// Player 2 wins the set at 6 games with a two-game lead or at 7-5; at 6-6 the check
			// further down starts the tiebreak.
			if(juegoss2==6 && juegoss1<=juegoss2-2){
				setss2++;
				puntoss2=0;
				puntoss1=0;
				juegoss1=0;
				juegoss2=0;
			}
			if(juegoss2==7 && juegoss1<=juegoss2-2){
				setss2++;
				puntoss2=0;
				puntoss1=0;
				juegoss1=0;
				juegoss2=0;
			}
		}
		if(muerte==true){
			puntoss2++;
			acumuerte++;
			if (puntoss2==1 && puntoss1==0){
				if(saque2.isChecked()==true){
					saque2.setChecked(false);
					saque1.setChecked(true);
				}
				else{
					saque1.setChecked(false);
					saque2.setChecked(true);
				}
			}else{
				if((puntoss1+puntoss2)==3 || (puntoss1+puntoss2)==5 || (puntoss1+puntoss2)==7 || (puntoss1+puntoss2)==9 || (puntoss1+puntoss2)==11 || (puntoss1+puntoss2)==13 || (puntoss1+puntoss2)==15 || (puntoss1+puntoss2)==17 || (puntoss1+puntoss2)==19 || (puntoss1+puntoss2)==21 || (puntoss1+puntoss2)==23 || (puntoss1+puntoss2)==25 || (puntoss1+puntoss2)==27 || (puntoss1+puntoss2)==29 || (puntoss1+puntoss2)==31 || (puntoss1+puntoss2)==33 || (puntoss1+puntoss2)==35){
					if(saque2.isChecked()==true){
						saque2.setChecked(false);
						saque1.setChecked(true);
					}
					else{
						saque1.setChecked(false);
						saque2.setChecked(true);
					}
				}
			}
		}
		if(juegoss1==6 && juegoss2==6 && muerte==false){
			muerte=true;
			puntoss1=0;
			puntoss2=0;
		}
		// Player 2 wins the tiebreak at 7 or more points with a lead of at least two, for example
		// 9-7, and the serve then changes.
		if(muerte==true && puntoss2>=7 && puntoss1<=puntoss2-2){
			setss2++;
			puntoss2=0;
			puntoss1=0;
			juegoss1=0;
			juegoss2=0;
			muerte=false;
			if(saque2.isChecked()==true){
				saque2.setChecked(false);
				saque1.setChecked(true);
			}
			else{
				saque1.setChecked(false);
				saque2.setChecked(true);
			}
		}
		puntos2.setText(puntoss2+"");
		puntos1.setText(puntoss1+"");
		juegos2.setText(juegoss2+"");
		juegos1.setText(juegoss1+"");
		sets2.setText(setss2+"");
		sets1.setText(setss1+"");
	}

}
