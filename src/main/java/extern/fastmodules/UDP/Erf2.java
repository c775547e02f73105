package extern.fastmodules.UDP;

public class Erf2 {
	
	public double x = 6.0;
	public double y = 0;
	public double z;
	
	public double a = 6.0;
	public double b = 12.5;
	public double c = 1.5;
	

	public double kappa = 1e-6;
	/**
	 * 14*24*60*60 = 1,209,600, which stays within int range. With kappa this makes 2√(kappa*t) ≈
	 * 2.20 the divisor for every argument.
	 */
	public double t = 14*24*60*60;
	
	public double Tm = 28.0;
	public double T0 = 10.0;
	
	public double temperature;
	public double theta;
	
	public double erfplusx; 
	public double erfminx;
	
	public double erfplusy;
	public double erfminy;
	
	public double erfplusz;
	public double erfminz;
	
	
	
	
	
	
	public Erf2(){
		for(int i = 1; i < 15; i++){
		z =i;
		
		double xsign = 1.0;
		double ysign = 1.0;
		double zsign = 1.0;
		// erf is approximated by its series expansion below 1.2 and by its asymptotic expansion above
		double xplus = (x + a )/(2.0*Math.sqrt(kappa*t));
		xsign = 1.0;
		
		// Negative arguments are folded to their magnitude and the sign is re-applied to the
		// result, because both approximations assume u ≥ 0 and erf is odd.
		if(xplus < 0){
		 xsign = -1.0;
		 xplus = -xplus;}
		
		
		// The asymptotic branch multiplies e^(−u²)/√π by 1/u − 0.5/u³ + 0.75/u⁵ − 1/u⁷. With the
		// defaults xplus = 12/2.20 ≈ 5.46, so that branch runs and erfplusx is close to 1.
		if(xplus < 1.2){erfplusx = xsign*(2/Math.sqrt(Math.PI))*
		(xplus - Math.pow(xplus,3.0)/3 + Math.pow(xplus,5.0)/10 - Math.pow(xplus,7.0)/42 + Math.pow(xplus,9.0)/216);}
					else{ erfplusx = xsign*(1-( Math.pow(Math.exp(1.0),-1*(xplus*xplus))/Math.sqrt(Math.PI))*
					     (Math.pow(xplus,-1.0)-0.5*Math.pow(xplus,-3.0)+0.75*Math.pow(xplus,-5.0)-1*Math.pow(xplus,-7.0)));}
		
		// x equals a, so xmin is 0 and the series branch gives 0; the x factor is then about 0.5.
		double xmin = (x - a )/(2*Math.sqrt(kappa*t));
		
		xsign = 1.0;
		
		if(xmin < 0){
			xsign = -1.0;
			xmin = -xmin;}
		
		
		
		if(xmin < 1.2){erfminx = xsign*(2/Math.sqrt(Math.PI))*
		(xmin - Math.pow(xmin,3.0)/3 + Math.pow(xmin,5.0)/10 - Math.pow(xmin,7.0)/42 + Math.pow(xmin,9.0)/216);}
					else{ erfminx = xsign*(1- (Math.pow(Math.exp(1.0),-1*(xmin*xmin))/Math.sqrt(Math.PI))*
					     (Math.pow(xmin,-1.0)-0.5*Math.pow(xmin,-3.0)+0.75*Math.pow(xmin,-5.0)-1*Math.pow(xmin,-7.0)));}
		
		
		
		
		double yplus = (y + b )/(2*Math.sqrt(kappa*t));
		
		ysign = 1.0;
		
		if(yplus < 0){
			 ysign = -1.0;
			 yplus =-yplus;}
		
		
		
		if(yplus < 1.2){erfplusy = ysign*(2/Math.sqrt(Math.PI))*
		(yplus - Math.pow(yplus,3.0)/3 + Math.pow(yplus,5.0)/10 - Math.pow(yplus,7.0)/42 + Math.pow(yplus,9.0)/216);}
					else{erfplusy = ysign*(1- (Math.pow(Math.exp(1.0),-1*(yplus*yplus))/Math.sqrt(Math.PI))*
					     (Math.pow(yplus ,-1.0)-0.5*Math.pow(yplus ,-3.0)+0.75*Math.pow(yplus ,-5.0)-1*Math.pow(yplus ,-7.0)));}
		
		
		// ymin ≈ −12.5/2.20 ≈ −5.68 sets ysign to −1, so erfminy ≈ −1 and the y factor is close to
		// 1.
		double ymin = (y - b )/(2*Math.sqrt(kappa*t));
		
		ysign = 1.0;
		
		if(ymin < 0){
			 ysign = -1.0;
			 ymin = -ymin;}
		
		
		
		if(ymin < 1.2){erfminy = ysign*(2/Math.sqrt(Math.PI))*
		(ymin - Math.pow(ymin,3.0)/3 + Math.pow(ymin,5.0)/10 - Math.pow(ymin,7.0)/42 + Math.pow(ymin,9.0)/216);}
					else{ erfminy = ysign*(1- (Math.pow(Math.exp(1.0),-1*(ymin*ymin))/Math.sqrt(Math.PI))*
					     (Math.pow(ymin ,-1.0)-0.5*Math.pow(ymin ,-3.0)+0.75*Math.pow(ymin ,-5.0)-1*Math.pow(ymin ,-7.0)));}
		
		
		
		
		
		// zplus = (z + 1.5)/2.20. z = 1 gives 1.14, which uses the series; z = 2 gives 1.59, which
		// uses the asymptotic form.
		double zplus = (z + c )/(2*Math.sqrt(kappa*t));
		
		zsign = 1.0;
		
		if(zplus < 0){
			 zsign = -1.0;
			 zplus = -zplus;
			}
		
		
		
		
		if(zplus < 1.2){erfplusz = zsign*(2/Math.sqrt(Math.PI))*
		(zplus - Math.pow(zplus,3.0)/3 + Math.pow(zplus,5.0)/10 - Math.pow(zplus,7.0)/42 + Math.pow(zplus,9.0)/216);}
					else{ erfplusz = zsign*(1- (Math.pow(Math.exp(1.0),-1*(zplus*zplus))/Math.sqrt(Math.PI))*
					     (Math.pow(zplus,-1.0)-0.5*Math.pow(zplus,-3.0)+0.75*Math.pow(zplus,-5.0)-1*Math.pow(zplus,-7.0)));}
		
							
		
		
		// zmin is negative only for z = 1, where it is −0.23 and the sign fold applies. It stays
		// in the series branch up to z = 4 (1.14) and switches at z = 5 (1.59).
		double zmin = (z - c )/(2*Math.sqrt(kappa*t));
		
		zsign = 1.0;
		
		if(zmin < 0){
			 zsign = -1.0;
			 zmin = -zmin;
			}
		
		
		
		if(zmin < 1.2){erfminz = zsign*(2/Math.sqrt(Math.PI))*
		(zmin - Math.pow(zmin,3.0)/3 + Math.pow(zmin,5.0)/10 - Math.pow(zmin,7.0)/42 + Math.pow(zmin,9.0)/216);}
					else{ erfminz = zsign*(1- (Math.pow(Math.exp(1.0),-1*(zmin*zmin))/Math.sqrt(Math.PI))*
					     (Math.pow(zmin,-1.0)-0.5*Math.pow(zmin,-3.0)+0.75*Math.pow(zmin,-5.0)-1*Math.pow(zmin,-7.0)));}
		
		
		
		theta = 0.5*(erfplusx - erfminx)*(0.5*(erfplusy- erfminy))*(0.5*(erfplusz- erfminz));
		
		
		// theta = 0 yields T0 = 10 and theta = 1 yields Tm = 28; values in between scale linearly
		// by Tm − T0 = 18.
		temperature = (Tm-T0)*theta+T0;
		
		System.out.println(temperature);
		}
		
		}					     
	public static void main(String[] args){new Erf2();}
	}
