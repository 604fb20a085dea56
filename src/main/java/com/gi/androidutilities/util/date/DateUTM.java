/*
 * Wraps GregorianCalendar so date fields are addressed by string names (ANYO, MES, ...), which
 * obtenerEnteroCampo maps to Calendar field numbers, with months exposed as 1–12 through get and
 * set. A tieneHora flag decides whether the time of day counts: when false the time fields are
 * zeroed, comparisons stop at the day and obtenerCadena prints only yyyy-MM-dd. Dates come from
 * milliseconds, a Date or "yyyy-MM-dd[ HH:mm:ss]" text, are moved with incrementar, decrementar
 * and inicializar, compared with esIgual and esMayor, and measured by the obtenerDiferencia
 * methods, which count whole periods by stepping a copy forward.
 */
package com.gi.androidutilities.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUTM extends GregorianCalendar{
	/**
	 * Indexed 0–11, so callers use get(MES)-1, as obtenerMes does.
	 */
	public static final String[] textMonth_Spanish={
		"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"
	};
	public static final String[] textMonth_English={
		"January","February","March","April","May","June","July","August","September","October","November","December"
	};
	/**
	 * Indexed 0–6 from Sunday, matching Calendar.DAY_OF_WEEK minus one.
	 */
	public static final String[] textDay_Spanish ={
		"Domingo","Lunes","Martes","Miércoles","Jueves","Viernes","Sabado"
	};
	public static final String[] textDay_English={
		"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"
	};
	public static final String LANGUAGE_SPANISH="spanish";
	public static final String LANGUAGE_ENGLISH="english";
	public static final String ANYO="Anyo";
	public static final String MES="Mes";
	public static final String DIA="Dia";
	public static final String HORA="Hora";
	public static final String MINUTO="Minuto";
	public static final String SEGUNDO="Segundo";
	public static final String MILISEGUNDO="Milisegundo";
	
	/**
	 * Whether the time of day is meaningful; when false setTieneHora keeps hour, minute, second
	 * and millisecond at zero.
	 */
	private boolean tieneHora;

	/**
	 * Current day at midnight, because tieneHora is false.
	 */
	public DateUTM(){
		this(false);
	}
	
	public DateUTM(long milisegundos){
		this(milisegundos,true);
	}
	
	public DateUTM(long milisegundos, boolean tieneHora){
		this(milisegundos,tieneHora,null);
	}
	
	/**
	 * setTieneHora runs after the instant is set, so a false flag zeroes that instant's time
	 * fields; a null timeZone keeps the default zone.
	 */
	public DateUTM(long milisegundos, boolean tieneHora, String timeZone){
		super.setTimeInMillis(milisegundos);
		setTieneHora(tieneHora);
		
		if(timeZone!=null)
			setTimeZone(TimeZone.getTimeZone(timeZone));
	}
	
	public DateUTM(String fecha) throws Exception{
		this(fecha,null);
	}
	
	/**
	 * this(false) starts from today at midnight, then the parsed date and optional time overwrite
	 * the fields. With no hora, text past index 11 is the time, e.g. "yyyy-MM-dd HH:mm:ss" gives
	 * "HH:mm:ss"; a string of exactly 11 characters yields no time.
	 */
	public DateUTM(String fecha, String hora) throws Exception{
		this(false);
		
		if(hora==null && fecha.length()>11){
			hora=fecha.substring(11).trim();
		}
		
		updateFecha(fecha);
		updateHora(hora);
	}
	
	public DateUTM(Date fecha){
		this(fecha.getTime());
	}
	
	public DateUTM(boolean tieneHora){
		this((new GregorianCalendar()).getTimeInMillis(),tieneHora);
	}
	
	// Metodo de conversion de hora entre dos paises, con sus ajustes DST y UST
	public static Date convertDateToLocalePhone(String stringDate,SimpleDateFormat simpleDateFormat,String migrationTimeZone) throws ParseException{
		// The text is parsed in the formatter's zone; the lines below re-express that instant as
		// source wall time moved to the device zone, printing each stage to standard output.
		Date date=simpleDateFormat.parse(stringDate);
		System.out.println("Fecha en PAIS FUENTE: "+simpleDateFormat.format(date));
		
		//Aqui ponemos el GMT del pais del Usuario que queremos convertir.
        Calendar migrationCalendar=Calendar.getInstance(TimeZone.getTimeZone(migrationTimeZone));
        migrationCalendar.setTime(date);// Offsets as they are on that date
        System.out.println("GMT PAIS FUENTE: "+(migrationCalendar.get(Calendar.ZONE_OFFSET) + migrationCalendar.get(Calendar.DST_OFFSET)));
        
        Calendar phoneCalendar=Calendar.getInstance();// Tomamos el GMT de nuestro  telefono
        phoneCalendar.setTime(date);
        System.out.println("GMT PHONE: "+(phoneCalendar.get(Calendar.ZONE_OFFSET) + phoneCalendar.get(Calendar.DST_OFFSET)));
        
        Calendar gmtCalendar=Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        gmtCalendar.setTime(date);
        // Subtracts the source zone offset plus its DST offset at that instant. Example: source
        // +3,600,000 ms and phone -18,000,000 ms shift the result by -21,600,000 ms, six hours
        // earlier.
        gmtCalendar.add(Calendar.MILLISECOND, (migrationCalendar.get(Calendar.ZONE_OFFSET) + migrationCalendar.get(Calendar.DST_OFFSET))*-1);
        System.out.println("Fecha en GMT: "+simpleDateFormat.format(gmtCalendar.getTime()));
        
        gmtCalendar.add(Calendar.MILLISECOND, phoneCalendar.get(Calendar.ZONE_OFFSET) + phoneCalendar.get(Calendar.DST_OFFSET));
        System.out.println("Fecha en Pais Telefeno: "+simpleDateFormat.format(gmtCalendar.getTime()));
        
        return gmtCalendar.getTime();
	}
	
	/**
	 * Normalises a field name through its Calendar number, e.g. "annio" becomes ANYO and "mes"
	 * becomes MES; names with no mapping, including MILISEGUNDO, give null.
	 */
	public static String formatearCadenaCampo(String campo){
		return obtenerCadenaCampo(obtenerEnteroCampo(campo));
	}
	
	public static Date getDate(String value) throws Exception{
		DateUTM date=null;
		
		// Null or empty text gives today at midnight rather than an error.
		if(value!=null && !value.equals(""))
			date=new DateUTM(value);
		else
			date=new DateUTM();
		
		return date.getTime();
	}
	
	public static String obtenerCadenaCampo(int campo){
		String cadenaCampo=null;
		
		switch(campo){
			case Calendar.YEAR: cadenaCampo=ANYO; break;
			case Calendar.MONTH: cadenaCampo=MES; break;
			case Calendar.DAY_OF_MONTH: cadenaCampo=DIA; break;
			case Calendar.HOUR_OF_DAY: cadenaCampo=HORA; break;
			case Calendar.MINUTE: cadenaCampo=MINUTO; break;
			case Calendar.SECOND: cadenaCampo=SEGUNDO; break;
		}
		
		return cadenaCampo;
	}

	public static String obtenerCadenaFechaActual(){
		return obtenerCadenaFechaActual(false);
	}
	
	public static String obtenerCadenaFechaActual(boolean tieneHora){
		DateUTM oFecha=new DateUTM(tieneHora);
		return oFecha.obtenerCadena();
	}

	/**
	 * Case-insensitive; "Annio" is accepted as ANYO. Unknown names return -1, which Calendar.get
	 * and set reject.
	 */
	public static int obtenerEnteroCampo(String campo){
		int intCampo=-1;
		
		if("Annio".equalsIgnoreCase(campo))
			campo=ANYO;

		if(ANYO.equalsIgnoreCase(campo))
			intCampo=Calendar.YEAR;
		else if(MES.equalsIgnoreCase(campo))
			intCampo=Calendar.MONTH;
		else if(DIA.equalsIgnoreCase(campo))
			intCampo=Calendar.DAY_OF_MONTH;
		else if(HORA.equalsIgnoreCase(campo))
			intCampo=Calendar.HOUR_OF_DAY;
		else if(MINUTO.equalsIgnoreCase(campo))
			intCampo=Calendar.MINUTE;
		else if(SEGUNDO.equalsIgnoreCase(campo))
			intCampo=Calendar.SECOND;
		else if(MILISEGUNDO.equalsIgnoreCase(campo))
			intCampo=Calendar.MILLISECOND;

		return intCampo;
	}

	/**
	 * Since new DateUTM() zeroes the time, this is today's midnight in milliseconds, not the
	 * current moment.
	 */
	public static long obtenerTiempoFechaActual(){
		return (new DateUTM()).getTimeInMillis();
	}

	private void updateFecha(String pCadenaFecha) throws Exception{
		if(pCadenaFecha==null)
			throw new Exception("La fecha recibida es nula");
		
		if(pCadenaFecha.length()<10)
			throw new Exception("La fecha recibida tiene una longitud menor a 10 caracteres");

		// Requires dashes at positions 4 and 7; non-digit parts make Integer.parseInt throw
		// NumberFormatException.
		if(!"-".equals(pCadenaFecha.substring(4,5)) || !"-".equals(pCadenaFecha.substring(7,8)))
			throw new Exception("Los separadores de la fecha son incorrectos");
		
		set(ANYO,Integer.parseInt(pCadenaFecha.substring(0,4)));	
		set(MES,Integer.parseInt(pCadenaFecha.substring(5,7)));
		set(DIA,Integer.parseInt(pCadenaFecha.substring(8,10)));
	}
	
	private void updateHora(String pCadenaHora) throws Exception{
		if(pCadenaHora!=null){
			// Needs at least 8 characters, or substring throws; both separators must be '-' or
			// both ':'. Milliseconds stay at the zero set by this(false).
			if(("-".equals(pCadenaHora.substring(2,3)) && "-".equals(pCadenaHora.substring(5,6))) || (":".equals(pCadenaHora.substring(2,3)) && ":".equals(pCadenaHora.substring(5,6)))){
				set(HORA,Integer.parseInt(pCadenaHora.substring(0,2)));
				set(MINUTO,Integer.parseInt(pCadenaHora.substring(3,5)));
				set(SEGUNDO,Integer.parseInt(pCadenaHora.substring(6,8)));
	
				setTieneHora(true);	
			}else 
				throw new Exception("Los separadores de la hora son incorrectos");
		}
	}
	
	/**
	 * Keeps the instant and the flag; the copy uses the default time zone.
	 */
	public DateUTM copiarFecha(){
		return new DateUTM(super.getTimeInMillis(),tieneHora);
	}

	public void decrementar(String campo){
		decrementar(campo,1);
	}

	public void decrementar(String campo, int unidades){
		int intCampo=obtenerEnteroCampo(campo);
		// Raw calendar values are used on both sides, so month stays 0-based here; the lenient
		// calendar rolls overflow on the next read, e.g. day 1 minus 1 becomes the last day of the
		// previous month.
		super.set(intCampo,(super.get(intCampo)-unidades));
	}

	public boolean esFechaCorrecta(){
		// Compares the fields with a copy rebuilt from this object's milliseconds.
		return esIgual(copiarFecha());
	}
	
	public boolean esIgual(DateUTM pFecha){
		boolean isIgual=true;
		
		if(get(ANYO)!=pFecha.get(ANYO) || get(MES)!=pFecha.get(MES) || get(DIA)!=pFecha.get(DIA))
			isIgual=false;
		else{
			// Time is compared only when both sides carry a time, and milliseconds are never
			// compared, so two times a fraction of a second apart are equal.
			if(tieneHora && pFecha.tieneHora){
				if(get(HORA)!=pFecha.get(HORA) || get(MINUTO)!=pFecha.get(MINUTO) || get(SEGUNDO)!=pFecha.get(SEGUNDO))
					isIgual=false;
			}
		}
		
		return isIgual;
	}
	
	/**
	 * Compares field by field from year down; hours through milliseconds count only when both
	 * dates have a time, so equal days without one give false.
	 */
	public boolean esMayor(DateUTM pFecha){
		boolean isMayor=false;
		
		if(get(ANYO)>pFecha.get(ANYO))
			isMayor=true;
		else if(get(ANYO)==pFecha.get(ANYO)){
			if(get(MES)>pFecha.get(MES))
				isMayor=true;
			else if(get(MES)==pFecha.get(MES)){
				if(get(DIA)>pFecha.get(DIA))
					isMayor=true;
				else if(get(DIA)==pFecha.get(DIA)){
					if(tieneHora && pFecha.tieneHora){
						if(get(HORA)>pFecha.get(HORA))
							isMayor=true;
						else if(get(HORA)==pFecha.get(HORA)){
							if(get(MINUTO)>pFecha.get(MINUTO))
								isMayor=true;
							else if(get(MINUTO)==pFecha.get(MINUTO)){
								if(get(SEGUNDO)>pFecha.get(SEGUNDO))
									isMayor=true;
								else if(get(SEGUNDO)==pFecha.get(SEGUNDO)){
									if(get(MILISEGUNDO)>pFecha.get(MILISEGUNDO))
										isMayor=true;
								}
							}
						}
					}
				}
			}
		}
		
		return isMayor;
	}
	
	public boolean esMenor(DateUTM pFecha){
		return pFecha.esMayor(this);
	}

	public int get(String campo){
		int valor=super.get(obtenerEnteroCampo(campo));
		// Exact match on MES turns the 0-based calendar month into 1–12.
		if(MES.equals(campo))
			valor++;
		return valor;
	}
	
	public String getCadenaCampo(String campo){
		String cadena=null;
		int valor=get(campo);
		cadena=String.valueOf(valor);
		// Pads one-digit values to two digits, e.g. month 3 becomes "03"; year and milliseconds
		// are never padded.
		if((MES.equals(campo) || DIA.equals(campo) || HORA.equals(campo) || MINUTO.equals(campo) || SEGUNDO.equals(campo)) && valor<=9)
			cadena="0"+valor;
		return cadena;
	}
	
	public DateUTM getDateWithOffset(int hours, int minutes, boolean onTheMorning){
		return getDateWithOffset(hours*3600000+minutes*60000,onTheMorning);
	}
	
	public DateUTM getDateWithOffset(int offset, boolean onTheMorning){
		DateUTM dateWithOffset=null;
		// Example: offset 7,200,000 ms with a zone raw offset of 3,600,000 ms gives 3,600,000,
		// i.e. 3600 seconds forward, or backward when onTheMorning is false. The result always has
		// tieneHora true.
		int timeToAdd=offset-getTimeZone().getRawOffset();
		
		if(!onTheMorning)
			timeToAdd*=-1;

		dateWithOffset=new DateUTM(getTime());
		dateWithOffset.incrementar(SEGUNDO,(timeToAdd/1000));
		return dateWithOffset;
	}
	
	public DateUTM getDateWithOffset(String timeZone, boolean onTheMorning){
		TimeZone tz=TimeZone.getTimeZone(timeZone);
		return getDateWithOffset(tz.getRawOffset(),onTheMorning);
	}

	public void incrementar(String campo){
		incrementar(campo,1);
	}

	public void incrementar(String campo, int unidades){
		int intCampo=obtenerEnteroCampo(campo);
		super.set(intCampo,(super.get(intCampo)+unidades));
	}

	public void inicializar(String campo){
		inicializar(campo,get(campo));
	}

	/**
	 * After setting campo, recursion resets every smaller field down to SEGUNDO to its minimum:
	 * month and day to 1, hour, minute and second to 0; milliseconds are left as they are.
	 * inicializar(MES) thus gives day 1 at 00:00:00 of the current month.
	 */
	public void inicializar(String campo, int valor){
		set(campo,valor);

		if(!SEGUNDO.equals(campo)){
			if(ANYO.equals(campo))
				campo=MES;
			else if(MES.equals(campo))
				campo=DIA;
			else if(DIA.equals(campo))
				campo=HORA;
			else if(HORA.equals(campo))
				campo=MINUTO;
			else if(MINUTO.equals(campo))
				campo=SEGUNDO;
			else
				return;

			inicializar(campo,(MES.equals(campo) || DIA.equals(campo)) ? 1 : 0);
		}
	}

	public boolean isTieneHora(){
		return tieneHora;
	}

	public String obtenerCadena(){
		return obtenerCadena(tieneHora ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
	}
	
	public String obtenerCadena(String formato){
		return obtenerCadena(new SimpleDateFormat(formato));
	}

	public String obtenerCadena(SimpleDateFormat formato){
		// SimpleDateFormat renders in its own zone, the default one unless set, not this
		// calendar's zone.
		return formato.format(super.getTime());
	}
	
	/**
	 * The "+00:00" is literal text, so the fields are formatted in UTC.
	 */
	public String obtenerCadenaFormatoStandarGreendwith(){
		// The ".00" fraction is literal too, so real milliseconds never appear.
		SimpleDateFormat formato=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.00+00:00'");
		formato.setTimeZone(TimeZone.getTimeZone("UTC"));
		return obtenerCadena(formato);
	}
	   
   public String obtenerDiaDeLaSemana(String idioma){
	   // idioma must be non-null; any value other than LANGUAGE_SPANISH gives English.
	   if(idioma.equalsIgnoreCase(LANGUAGE_SPANISH))
		   return textDay_Spanish[get(Calendar.DAY_OF_WEEK)-1];
	   else
		   return textDay_English[get(Calendar.DAY_OF_WEEK)-1];
   }

	public long obtenerDiferencia(String campo, DateUTM pFecha){
		// Milliseconds of this minus pFecha; the divisions truncate toward zero, e.g. 36 hours
		// gives 1 for DIA. An unmapped field returns the raw milliseconds.
		long diferencia=super.getTimeInMillis()-pFecha.getTimeInMillis();

		switch(obtenerEnteroCampo(campo)){
			case Calendar.MILLISECOND: break;
			case Calendar.SECOND: diferencia/=1000; break;
			case Calendar.MINUTE: diferencia/=60; diferencia/=1000; break;
			case Calendar.HOUR_OF_DAY: diferencia/=60; diferencia/=60; diferencia/=1000; break;
			case Calendar.DAY_OF_MONTH: diferencia/=24; diferencia/=60; diferencia/=60; diferencia/=1000; break;
			case Calendar.MONTH: diferencia=obtenerDiferenciaMeses(pFecha); break;
			case Calendar.YEAR: diferencia=obtenerDiferenciaAnyos(pFecha); break;
		}

		return diferencia;
	}

	public int obtenerDiferenciaAnyos(DateUTM pFecha){
		int contador=0;
		DateUTM oFechaAux=pFecha.copiarFecha();

		// Starts one year after pFecha and counts while this is still at or after it, so only
		// whole years count and a date before pFecha gives 0. Example: pFecha at month 5 and this
		// two years later at month 4 gives 1.
		oFechaAux.incrementar(ANYO);

		while(esMayor(oFechaAux) || esIgual(oFechaAux)){
			contador++;
			oFechaAux.incrementar(ANYO);
		}

		return contador;
	}

	public int obtenerDiferenciaDias(DateUTM pFecha){
		int contador=0;
		DateUTM oFechaAux=pFecha.copiarFecha();

		oFechaAux.incrementar(DIA);

		while(esMayor(oFechaAux) || esIgual(oFechaAux)){
			contador++;
			oFechaAux.incrementar(DIA);
		}

		return contador;
	}

	public int obtenerDiferenciaMeses(DateUTM pFecha){
		int contador=0;
		DateUTM oFechaAux=pFecha.copiarFecha();
		// Whole years give twelve months each; the loop then counts the remaining whole months
		// from that point.
		int diferenciaAnyos=obtenerDiferenciaAnyos(pFecha);

		contador+=diferenciaAnyos*12;
		oFechaAux.incrementar(ANYO,diferenciaAnyos);
		oFechaAux.incrementar(MES);

		while(esMayor(oFechaAux) || esIgual(oFechaAux)){
			contador++;
			oFechaAux.incrementar(MES);
		}

		return contador;
	}

	public int obtenerDiferenciaSemanas(DateUTM pFecha){
		int diasDiferencia=obtenerDiferenciaDias(pFecha);
		// Integer division, so 13 days gives 1 week.
		return diasDiferencia/7;
	}
	
	public String obtenerMes(String idioma){
		if(idioma.equalsIgnoreCase(LANGUAGE_SPANISH))
			return textMonth_Spanish[get(MES)-1];
		else
			return textMonth_English[get(MES)-1];
	}

	public void set(String campo, int valor){
		// Converts the 1–12 month the callers use into Calendar's 0-based month.
		if(MES.equals(campo))
			valor--;
		int intCampo=obtenerEnteroCampo(campo);
		super.set(intCampo,valor);
	}

	public void setTieneHora(boolean tieneHora){
		if(!tieneHora){
			set(HORA,0);
			set(MINUTO,0);
			set(SEGUNDO,0);
			set(MILISEGUNDO,0);
		}

		this.tieneHora=tieneHora;
	}
}
