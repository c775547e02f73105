package extern.fastmodules.SDP;

/**
 * Works with psi = y - moveru*atan2(2a*y, x^2+y^2-a^2)/(2*pi) over 0 to 90 degrees. Lengths are in
 * km until the segment results are converted to m.
 */
public class Streamlines {
	
	double moveru, // reduced mass flow rate (unit 1/s)
           l, // ellipse focus length
           h, // minor axis ellipse length
           halfLength, // half distance parameter a of the flow field
           area;       // surface area of reservoir
	
	/**
	 * NSEGMENTS is static and starts at 0. Set it to between 1 and MAXNSEGMENTS before
	 * calculateStreamlines, because rows run up to NSEGMENTS+1 and the segment arrays hold
	 * MAXNSEGMENTS entries.
	 */
	public static int  MAXNSEGMENTS = 180, // maximum number of segments, don't change, needed for allocation of arrays
                      NSEGMENTS,         // actual number of segments, NSEGMETS+1 streamlines = boundaries of segments
                      NANGLES=91;        // number of angle positions to draw streamlines,  91 => delta angle =1 degree 
	
	/**
	 * With NANGLES at 91 this is (pi/2)/90 = pi/180, one degree, so index ia lies at ia degrees.
	 */
	public static double anglestep=0.5*Math.PI/(NANGLES -1); // angular step, angles measured from positive x-axis
  
	// streamlines are drawn from the x-axis ( measure from x-axis)
    // outer streamlines have lowest indices, hence dimenstions is MAXNSEGMENTS+2
    double [][] streamlines = new double[MAXNSEGMENTS+2][NANGLES];    // values in (x,y) have unit 1000 m= 1 km
    double [] streamarea = new double[MAXNSEGMENTS];                  // areas of the segments in (m^2) 
    double [] streamlength = new double[MAXNSEGMENTS];				  // streamline length of the segments (m)
    double [] streamwidth= new double[MAXNSEGMENTS];				  // average segment width (m)
	
	/**
	 * Area and a must both be set before calculateMoveru reads them.
	 */
	public Streamlines(double areai, double ai){
		setArea(areai);
		setA(ai);
		calculateMoveru();
	}
	
	
	// get PSI out of cartesian coordinates x,y
	public double getPsiCartesian(double x, double y){
		return y-moveru*Math.atan2(2.*halfLength*y,x*x+y*y-halfLength*halfLength)/(2.*Math.PI);
	}
	 
	// get PSI min = -0.5*moveru
	public double getPsiMin(){
		return -0.5*getMoveru();
	}
	
	
	
	// get PSI out of radial coordinates theta,r
	public double getPsiRadial(double theta, double r){
		return r*Math.sin(theta)-moveru*Math.atan2(2.*halfLength*r*Math.sin(theta),r*r-halfLength*halfLength)/(2.*Math.PI);
	}
		
	
	/**
	 * Assumes psi rises with r at this theta. A psi not reached for r in [0,100] returns close to
	 * 0 or 100. The interval halves until it is at most 0.001 wide: 100/2^17 ≈ 0.00076, so 17
	 * steps.
	 */
	public double calculateRforThetaPsi(double theta, double psi){
		double rmax=100.;
		double rmin=0.;
		double dpsi=psi;
		double r=0.5*(rmax+rmin);
		double psinew;
		
		// bisection on r until psi at (theta, r) matches the requested psi
		while( (rmax - rmin)> 0.001){
			r=0.5*(rmax+rmin);
			psinew=getPsiRadial(theta,r);
			dpsi = psinew-psi;
			if(dpsi > 0. ){
				rmax=r;
			}else{
			   rmin=r;
			}
		}
		return r;
	}
	
	
	//calculate minor axis length h, moveru and ellipse focus length l for given a and area
	public void calculateMoveru(){
		// Bisection on h over [0,100] until pi*h*l matches area, assuming that area grows with h.
		// An area beyond what h=100 gives leaves h near 100. area must use the square of the unit
		// of a.
		double hmax=100.;
		double hmin=0.;
		double darea=area;
		double c,areanew;
		
		while( (hmax - hmin) > 0.001){
			h=0.5*(hmax+hmin);
			c=Math.atan2(2.*halfLength*h,h*h-halfLength*halfLength);
			// Makes psi at (0,h) zero, since h - moveru*c/(2*pi) = 0. So the zero streamline
			// crosses the y-axis at h.
			moveru=2.*Math.PI*h/c;
			l=Math.pow(moveru*halfLength/Math.PI+halfLength*halfLength, 0.5);
			areanew=Math.PI*h*l;
			darea=areanew-area;
			if( darea > 0.){
				hmax=h;
			}else {
				hmin=h;
			}
		}
	}

	/********************************************************************************************
	 * 
	 * calculate streamlines for given minor axis h
	 */
	

	public void calculateStreamlines(){
		    double targetpsi;
		    double angle=0.;
		    
		    for(int i =0; i < NSEGMENTS+2; i++){
		    	streamlines[i][0] = halfLength;
		    }
		    for(int ia =1; ia < NANGLES; ia++){
		    }
		    
		    for(int i =0; i < NSEGMENTS+2; i++){
		    	// Row i targets i/NSEGMENTS of psiMin, so row 0 is psi 0 and row NSEGMENTS is
		    	// psiMin.
		    	targetpsi = 0. + i*getPsiMin()/NSEGMENTS; 	// define all streamlines through the wall
		    	// A target within 0.001 of psiMin is moved to psiMin+0.001, which keeps it just
		    	// inside that value.
		    	if( Math.abs(targetpsi -getPsiMin()) < 0.001){
		    		targetpsi =getPsiMin()+0.001;
		    	}
		    	angle = 0.;
		    	for(int ia =1; ia < NANGLES; ia++){
		    		angle=angle+anglestep;
		    	     streamlines[i][ia] = calculateRforThetaPsi(angle, targetpsi);
		    	}
		    }
		}

	  
	

	public void printXyStreamlines(int iline){
		double x,y;
		for(int ia =1; ia < NANGLES; ia++){
			x=streamlines[iline][ia]*Math.cos(ia*anglestep);
			y=streamlines[iline][ia]*Math.sin(ia*anglestep);
			System.out.println(x+" "+y );
		}
	}
	
	
	/**************************************************************************************************************
	 * 
   	 * 
   	 * calculate area of the segments between streamline [iline1] and streamline[iline2], based on r and anglestep
   	 */
	
	public void calculateAreaStreamlines(){    //values are in (m^2)

		double area = 0., fraction;
		int iline1,    // streamline 1
		    iline2;    // streamline 2

		
		for (int isegment=0; isegment<NSEGMENTS; isegment++){
			iline1 = isegment;  // streamline 1
			iline2 = isegment+1; // streamline 2
			fraction=anglestep/(2.*Math.PI);
			area=0.;
			for(int ia =1; ia < NANGLES; ia++){;
			    // fraction*pi*(r1^2-r2^2) equals 0.5*anglestep*(r1^2-r2^2), the polar wedge
			    // between the two lines. Outer lines have lower indices, so r1 >= r2 keeps this
			    // positive.
			    area = area + fraction*Math.PI*(Math.pow(streamlines[iline1][ia],2.)-Math.pow(streamlines[iline2][ia],2.)); // in (km^2)
			}
			// Doubled, because the lines cover only 0 to 90 degrees, then multiplied by 1e6 to
			// turn km^2 into m^2.
			streamarea[isegment] = 2.*area*1.e6;   // values in (m^2)
		}
	}
	
	/**************************************************************************************************************
	 * 
   	 * 
   	 * calculate length [m] of the segments along streamline [iline1], based on r and anglestep
   	 */
	
	
	public void calculateLengthStreamlines(){
		double length = 0., angle, xold,yold,xnew,ynew;
		int iline1, iline2;    // streamline 1  and 2
		for (int isegment=0; isegment<NSEGMENTS; isegment++){
			iline1 = isegment;  // streamline 1
			iline2 = isegment+1; // streamline 2
			length=0.;
			// Starts at the x-axis point, so the first step away from angle 0 is counted.
			xold=streamlines[iline1][0];
			yold=0.;
			for(int ia =1; ia < NANGLES; ia++){;
			   angle=anglestep*ia;
			   xnew=Math.cos(angle)*streamlines[iline1][ia];
			   ynew=Math.sin(angle)*streamlines[iline1][ia];
			   length = length  +   Math.pow(  Math.pow(  (xnew-xold), 2.)+Math.pow(ynew-yold,2.),0.5); // in (km)
			   xold=xnew;
			   yold=ynew;
			}
			// Doubled for the same 0 to 90 degree coverage, then multiplied by 1000 to turn km
			// into m.
			streamlength[isegment] = 2.*length*1000;   // values in (m)
		}
	}
	

	/**************************************************************************************************************
	 * calculates average segment width = segment Area /segment length
	 */
	
	public void calculateWidthStreamlines(){
		for (int isegment=0; isegment<NSEGMENTS; isegment++){
			// Area and length must be computed first. A zero length gives an infinite or NaN
			// width.
			streamwidth[isegment]=streamarea[isegment]/streamlength[isegment];
		}
	}
	
	/**************************************************************************************************************
	 * calculates Area, Length, and average segment width
	 */
	
	public void calculateAreaLengthWidth(){
		// Width divides area by length, so both must be computed before it.
		calculateAreaStreamlines();
		calculateLengthStreamlines();
	    calculateWidthStreamlines();	
	}	
	
	 public static void main (String[] args){
		NSEGMENTS = 10;
		Streamlines s =new Streamlines(10.,0.35);
		s.calculateMoveru();
		
		s.calculateStreamlines();
		    s.calculateAreaStreamlines();
		    
		    s.setA(0.35);
		    s.setArea(3.);
		    s.calculateMoveru();
			s.calculateStreamlines();
			s.calculateAreaStreamlines();
			s.calculateLengthStreamlines();
			s.calculateWidthStreamlines();
				    
		    System.out.println(" calculcated l: "+s.getL());
		    System.out.println(" calculcated h: "+s.getH());
		    System.out.println(" calculcated moveru: "+s.getMoveru());
		    System.out.println(" PSI at 0,h: "+s.getPsiCartesian(0., s.getH()));
		    System.out.println(" PSI at l,0: "+s.getPsiCartesian(s.getL(), 0.));
		    System.out.println(" PSI at tiny,tiny: "+s.getPsiCartesian(0.00001, 0.00001));
		    System.out.println(" PSI as -0.5*moveru: "+0.5*-s.getMoveru());
		    
		for(int isegment = 0; isegment < NSEGMENTS; isegment++){
			System.out.println(" SEGMENT  "+isegment +"  "+s.streamarea[isegment]);
		}
	}
	
	

	public double getA() {
		return halfLength;
	}


	public void setA(double a) {
		this.halfLength = a;
	}


	public double getArea() {
		return area;
	}


	public void setArea(double area) {
		this.area = area;
	}

	public double getH(){
		return h;
	}
	
	public double getL(){
		return l;
	}


	public double getMoveru() {
		return moveru;
	}

   
}
