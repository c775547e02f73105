/*
 * Prints a table of z and a z-direction factor for z = 1 to 49; all the work happens in the
 * constructor, which main only invokes. On each pass the code builds six arguments of the form
 * (coordinate ± half-width)/(2√(kappa*t)). It turns each argument into an approximate erf value
 * with a two-branch formula and stores it in a public ERF field. It then multiplies the halved x,
 * y and z differences into theta, but prints only the z factor.
 */
package extern.fastmodules.UDP;

public class Erf {
	
	public double x = 0;
	public double y = 0;
	public double z;
	
	public double a = 30;
	public double b = 30;
	public double c = 25;
	

	/**
	 * kappa*t = 1e-6 * 2.9e7 = 29, so every argument below is divided by 2√29 ≈ 10.77.
	 */
	public double kappa = 1e-6;
	public double t = 2.9e7;
	
	public double ERFplusx; 
	public double ERFminx;
	public double ERF2plusx; 
	public double ERF2minx;
	
	public double ERFplusy;
	public double ERFminy;
	public double ERF2plusy;
	public double ERF2miny;
	
	public double ERFplusz;
	public double ERFminz;
	public double ERF2plusz;
	public double ERF2minz;
	
	public double theta;
	public double ERFtest;
	public double erfX;
	public double Z;
	public double W;
	
	
	
	
	
	public Erf(){
		for(int i = 1; i < 50; i++){
		// z is the only coordinate the loop changes; x, y, a, b, c, kappa and t stay fixed, so the
		// x and y factors are the same on every pass.
		z =i;
		double xsign = 1.0;
		double ysign = 1.0;
		double zsign = 1.0;
		// erf is approximated by its series expansion below 1.2 and by its asymptotic expansion above
		double erfplusx = (x + a )/(2*Math.sqrt(kappa*t));
		xsign = 1.0;
		
		// Both approximations are written for u ≥ 0, so the code evaluates them on the magnitude
		// and re-applies the sign, since erf is odd. With the defaults the plus argument is
		// 30/10.77 ≈ 2.79, so xsign stays 1 and the asymptotic branch runs.
		if(erfplusx < 0){
		 xsign = -1.0;
		}
	
	erfplusx = xsign * erfplusx;
	
	
	// The series branch is the first five Maclaurin terms of erf times 2/√π. The asymptotic branch
	// is 1 − e^(−u²)/√π · (1/u − 0.5/u³ + 0.75/u⁵ − 1.875/u⁷).
	if(erfplusx < 1.2){ERFplusx = xsign*(2/Math.sqrt(Math.PI))*
	(erfplusx - Math.pow(erfplusx,3.0)/3 + Math.pow(erfplusx,5.0)/10 - Math.pow(erfplusx,7.0)/42 + Math.pow(erfplusx,9.0)/216);}
				else{ ERFplusx = xsign*(1- Math.pow(Math.exp(1.0),-1*(erfplusx*erfplusx))/Math.sqrt(Math.PI)*
				     (Math.pow(erfplusx,-1.0)-0.5*Math.pow(erfplusx,-3.0)+0.75*Math.pow(erfplusx,-5.0)-1.875*Math.pow(erfplusx,-7.0)));}
	
	// (0 − 30)/10.77 ≈ −2.79 flips xsign to −1, so ERFminx ≈ −ERFplusx and the halved x difference
	// is close to 1.
	double erfminx = (x - a )/(2*Math.sqrt(kappa*t));
	
	 xsign = 1.0;
	
	if(erfminx < 0){
		 xsign = -1.0;
		}
	
	erfminx = xsign * erfminx;
	if(erfminx < 1.2){ERFminx = xsign*(2/Math.sqrt(Math.PI))*
	(erfminx - Math.pow(erfminx,3.0)/3 + Math.pow(erfminx,5.0)/10 - Math.pow(erfminx,7.0)/42 + Math.pow(erfminx,9.0)/216);}
				else{ ERFminx = xsign*(1- Math.pow(Math.exp(1.0),-1*(erfminx*erfminx))/Math.sqrt(Math.PI)*
				     (Math.pow(erfminx,-1.0)-0.5*Math.pow(erfminx,-3.0)+0.75*Math.pow(erfminx,-5.0)-1.875*Math.pow(erfminx,-7.0)));}
	
	// With y = 0 and b = 30 this argument is also about 2.79, so the asymptotic branch is taken.
	double erfplusy = (y + b )/(2*Math.sqrt(kappa*t));
	
	ysign = 1.0;
	
	if(erfplusy < 0){
		 ysign = -1.0;
		 erfplusy =-erfplusy;
		}
	
	
	if(erfplusy < 1.2){ERFplusy = ysign*(2/Math.sqrt(Math.PI))*
	(erfplusy - Math.pow(erfplusy,3.0)/3 + Math.pow(erfplusy,5.0)/10 - Math.pow(erfplusy,7.0)/42 + Math.pow(erfplusy,9.0)/216);}
				else{ ERFplusy = ysign*(1- Math.pow(Math.exp(1.0),-1*(erfplusy*erfplusy))/Math.sqrt(Math.PI)*
				     (Math.pow(erfplusy ,-1.0)-0.5*Math.pow(erfplusy ,-3.0)+0.75*Math.pow(erfplusy ,-5.0)-1.875*Math.pow(erfplusy ,-7.0)));
	
	double erfminy = (y - b )/(2*Math.sqrt(kappa*t));
	
	 ysign = 1.0;
	
	if(erfminy < 0){
		 ysign = -1.0;
		 erfminy = -erfminy;
		}
	
	
	
	if(erfminy < 1.2){ERFminy = ysign*(2/Math.sqrt(Math.PI))*
	(erfminy - Math.pow(erfminy,3.0)/3 + Math.pow(erfminy,5.0)/10 - Math.pow(erfminy,7.0)/42 + Math.pow(erfminy,9.0)/216);}
				else{ ERFminy = ysign*(1- Math.pow(Math.exp(1.0),-1*(erfminy*erfminy))/Math.sqrt(Math.PI)*
				     (Math.pow(erfminy ,-1.0)-0.5*Math.pow(erfminy ,-3.0)+0.75*Math.pow(erfminy ,-5.0)-1.875*Math.pow(erfminy ,-7.0)));}
	
	// For z = 1 the plus argument is 26/10.77 ≈ 2.41, which takes the asymptotic branch.
	double erfplusz = (z + c )/(2*Math.sqrt(kappa*t));
	
	zsign = 1.0;
	
	if(erfplusz < 0){
		 zsign = -1.0;
		 erfplusz = -erfplusz;
		}
	
	
	if(erfplusz < 1.2){ERFplusz = zsign*(2/Math.sqrt(Math.PI))*
	(erfplusz - Math.pow(erfplusz,3.0)/3 + Math.pow(erfplusz,5.0)/10 - Math.pow(erfplusz,7.0)/42 + Math.pow(erfplusz,9.0)/216);}
				else{ ERFplusz = zsign*(1- Math.pow(Math.exp(1.0),-1*(erfplusz*erfplusz))/Math.sqrt(Math.PI)*
				     (Math.pow(erfplusz,-1.0)-0.5*Math.pow(erfplusz,-3.0)+0.75*Math.pow(erfplusz,-5.0)-1.875*Math.pow(erfplusz,-7.0)));}
	
	// The minus argument is (z − 25)/10.77. Its magnitude is under 1.2 for z = 13 to 37, so those
	// rows use the series, and z = 25 gives exactly 0. z = 12 gives 13/10.77 ≈ 1.21 and switches
	// to the asymptotic form.
	double erfminz = (z - c )/(2*Math.sqrt(kappa*t));
	
	zsign = 1.0;
	
	if(erfminz < 0){
		 zsign = -1.0;
		 erfminz = -erfminz;
		}
	
	
	
	if(erfminz < 1.2){ERFminz = zsign*(2/Math.sqrt(Math.PI))*
	(erfminz - Math.pow(erfminz,3.0)/3 + Math.pow(erfminz,5.0)/10 - Math.pow(erfminz,7.0)/42 + Math.pow(erfminz,9.0)/216);}
				else{ ERFminz = zsign*(1- Math.pow(Math.exp(1.0),-1*(erfminz*erfminz))/Math.sqrt(Math.PI)*
				     (Math.pow(erfminz,-1.0)-0.5*Math.pow(erfminz,-3.0)+0.75*Math.pow(erfminz,-5.0)-1.875*Math.pow(erfminz,-7.0)));}
	
	// theta is the product of the three halved differences; it stays in the public field and is
	// not printed.
	theta = 0.5*(ERFplusx - ERFminx)*(0.5*(ERFplusy- ERFminy))*(0.5*(ERFplusz- ERFminz));
	
	
	// theta2 is only the z factor, and it is what each printed row holds after z.
	double theta2 = 0.5*(ERFplusz- ERFminz);
	
	System.out.println(z+" "+theta2);
				}
		}


	}
	public static void main(String[] args){new Erf();}
}
