/*
 * Prints r and a temperature for r = 1 to 49, computed in the constructor that main calls. On each
 * pass the code turns (r + w), (r − w) and w, each divided by 2√(kappa*t), into approximate erf
 * values. theta is half the difference of the first two times the third, and it is scaled between
 * T0 and Tm before printing.
 */
package extern.fastmodules.UDP;

public class ErfRadial2 {
	
	/**
	 * The loop overwrites this initial 6 before its first use.
	 */
	public double r = 6;
	public double w = 0.13;
	
	public double kappa = 1e-6;
	/**
	 * 730*24*60*60 = 63,072,000, which fits in an int; the divisor 2√(kappa*t) is about 15.88.
	 */
	public double t = 730*24*60*60;
	
	public double Tm = 100;
	public double T0 = 0;
	
	public double temperature;
	public double theta;
	public double erfplusx; 
	public double erfminx;
	public double erfmid;

	
	
	
	
	
	public ErfRadial2(){
		for(int i = 1; i < 50; i++){
		r =i*1;
		double xsign = 1.0;
		// erf is approximated by its series expansion below 1.2 and by its asymptotic expansion above
		double xplus = (r + w )/(2.0*Math.sqrt(kappa*t));
		xsign = 1.0;
		
		// This sign fold never triggers while r ≥ 1 and w = 0.13; it keeps the u ≥ 0
		// approximations valid if r or w change.
		if(xplus < 0){
			xsign = -1.0;
			xplus = -xplus;}
		
		
		
		// xplus reaches 1.2 at r = 19 (19.13/15.88 ≈ 1.20), so the asymptotic branch runs from
		// there on; r = 18 gives 1.14 and uses the series.
		if(xplus < 1.2){erfplusx = xsign*(2/Math.sqrt(Math.PI))*
		(xplus - Math.pow(xplus,3.0)/3 + Math.pow(xplus,5.0)/10 - Math.pow(xplus,7.0)/42 + Math.pow(xplus,9.0)/216);}
				else{erfplusx = xsign*(1- (Math.pow(Math.exp(1.0),(-1*(xplus*xplus)))/Math.sqrt(Math.PI))*
	             (Math.pow(xplus,-1.0)-0.5*Math.pow(xplus,-3.0)+0.75*Math.pow(xplus,-5.0)-1*Math.pow(xplus,-7.0)));}
		
		
		
		double xmin = (r - w )/(2*Math.sqrt(kappa*t));
		xsign = 1.0;
				
		if(xmin < 0){
			 xsign = -1.0;
			 xmin = -xmin;}
		
		
		
		// xmin switches one row later: r = 19 gives 18.87/15.88 ≈ 1.19 (series) and r = 20 gives
		// 1.25 (asymptotic). At r = 19 the two erf terms therefore come from different formulas.
		if(xmin < 1.2){erfminx = xsign*(2/Math.sqrt(Math.PI))*
		(xmin - Math.pow(xmin,3.0)/3 + Math.pow(xmin,5.0)/10 - Math.pow(xmin,7.0)/42 + Math.pow(xmin,9.0)/216);}
					else{erfminx = xsign*(1- (Math.pow(Math.exp(1.0),(-1*(xmin*xmin)))/Math.sqrt(Math.PI))*
		             (Math.pow(xmin,-1.0)-0.5*Math.pow(xmin,-3.0)+0.75*Math.pow(xmin,-5.0)-1*Math.pow(xmin,-7.0)));}
		
		
		
		// xmid ≈ 0.13/15.88 ≈ 0.0082 is the same on every pass, so erfmid is a constant small
		// factor.
		double xmid = w/(2.0*Math.sqrt(kappa*t));
		xsign =1;
		if(xmid < 0){
			 xsign = -1.0;
			 xmid = -xmid;}
		
		
		
		if(xmid < 1.2){erfmid = xsign*(2/Math.sqrt(Math.PI))*
		(xmid - Math.pow(xmid,3.0)/3 + Math.pow(xmid,5.0)/10 - Math.pow(xmid,7.0)/42 + Math.pow(xmid,9.0)/216);}
					else{erfmid = xsign*(1- (Math.pow(Math.exp(1.0),(-1*(xmid*xmid)))/Math.sqrt(Math.PI))*
		             (Math.pow(xmid,-1.0)-0.5*Math.pow(xmid,-3.0)+0.75*Math.pow(xmid,-5.0)-1*Math.pow(xmid,-7.0)));}
		
		theta = 0.5*(erfplusx - erfminx)*erfmid;
		
		// With T0 = 0 and Tm = 100 this reduces to 100·theta.
		temperature = (Tm-T0)*theta+T0;
		System.out.println(r+ "    "+temperature);
		
		}
	}
		
		
									     
	public static void main(String[] args){new ErfRadial2();}
	}
