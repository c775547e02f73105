/*
 * Prints r and a temperature for r = 1 to 9; all of it is computed in the constructor, which main
 * calls. On each pass the code evaluates approximate erf at (r ± w)/(2√(kappa*t)) and at
 * w/(2√(kappa*t)). It multiplies half the difference of the first two by the third to get theta,
 * then scales theta between T0 and Tm.
 */
package extern.fastmodules.UDP;

/**
 * Radial variant for r = 1..9.
 */
public class ErfRadial {
	
	public double r;
	public double y;
	public double z;
	
	public double w = 0.1314;
	
	public double kappa = 1e-6;
	/**
	 * 730*24*60*60 = 63,072,000, which fits in an int. kappa*t ≈ 63.07 gives the divisor
	 * 2√(kappa*t) ≈ 15.88.
	 */
	public double t = 730*24*60*60;
	
	public double Tm = 100;
	public double T0 = 0;
	
	public double temperature;
	public double theta;
	public double erfplusx; 
	public double erfminx;
	public double erfmid;

	
	
	
	
	
	public ErfRadial(){
		for(int i = 1; i < 10; i++){
		r =i*1;
		double xsign = 1.0;
		double ysign = 1.0;
		// erf is approximated by its series expansion below 1.2 and by its asymptotic expansion above
		double xplus = (r + w )/(2.0*Math.sqrt(kappa*t));
		// No sign folding is done here: r starts at 1 and w is 0.1314, so r ± w is positive and
		// xsign remains 1. r = 9 gives xplus ≈ 9.13/15.88 ≈ 0.575, so every row takes the series
		// branch.
		xsign = 1.0;
		
		if(xplus < 1.2){erfplusx = xsign*(2/Math.sqrt(Math.PI))*
		(xplus - Math.pow(xplus,3.0)/3 + Math.pow(xplus,5.0)/10 - Math.pow(xplus,7.0)/42 + Math.pow(xplus,9.0)/216);}
		else{erfplusx = xsign * (1- (Math.pow(Math.exp(1.0),(-1*(xplus*xplus)))/Math.sqrt(Math.PI))*
	             (Math.pow(xplus,-1.0)-0.5*Math.pow(xplus,-3.0)+0.75*Math.pow(xplus,-5.0)-1*Math.pow(xplus,-7.0)));}
		
		
		double xmin = (r - w )/(2*Math.sqrt(kappa*t));
		xsign = 1.0;
				
		
		if(xmin < 1.2){erfminx = xsign*(2/Math.sqrt(Math.PI))*
		(xmin - Math.pow(xmin,3.0)/3 + Math.pow(xmin,5.0)/10 - Math.pow(xmin,7.0)/42 + Math.pow(xmin,9.0)/216);}
		else{erfminx = xsign * (1- (Math.pow(Math.exp(1.0),(-1*(xmin*xmin)))/Math.sqrt(Math.PI))*
	             (Math.pow(xmin,-1.0)-0.5*Math.pow(xmin,-3.0)+0.75*Math.pow(xmin,-5.0)-1*Math.pow(xmin,-7.0)));}
		
		
		ysign = 1;
		// erfmid does not depend on r: it is 0.1314/15.88 ≈ 0.0083, recomputed on every pass. The
		// field first holds the argument and is then overwritten with its erf value.
		erfmid = w/(2.0*Math.sqrt(kappa*t));
		if(erfmid < 1.2){erfmid = ysign*(2/Math.sqrt(Math.PI))*
		(erfmid - Math.pow(erfmid,3.0)/3 + Math.pow(erfmid,5.0)/10 - Math.pow(erfmid,7.0)/42 + Math.pow(erfmid,9.0)/216);}
		else{erfmid = ysign * (1- (Math.pow(Math.exp(1.0),(-1*(erfmid*erfmid)))/Math.sqrt(Math.PI))*
	             (Math.pow(erfmid,-1.0)-0.5*Math.pow(erfmid,-3.0)+0.75*Math.pow(erfmid,-5.0)-1*Math.pow(erfmid,-7.0)));}
		
		theta = 0.5*(erfplusx - erfminx)*erfmid;
		
		// With T0 = 0 and Tm = 100 the temperature is simply 100·theta.
		temperature = (Tm-T0)*theta+T0;
		System.out.println(r+" "+temperature);
		
		}
	}
		
		
									     
	public static void main(String[] args){new ErfRadial();}
	}
